/*
 * Plays one raw sound resource in a loop using two MediaPlayer instances, with the current one
 * chained to a next one through setNextMediaPlayer. When the current one completes, the listener
 * releases it, promotes the next one and builds a fresh next player, so each loop has a successor
 * queued.
 */
package com.dorvatia.learn.basic.shapes.colors.pets.animals.guess.games;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

public class LoopMediaPlayer
{
    public static final String TAG = LoopMediaPlayer.class.getSimpleName();

    private Context mContext = null;
    private int mResId = 0;
    private int mCounter = 1;
    private int maxVolume = 10;

    private MediaPlayer mCurrentPlayer = null;
    private MediaPlayer mNextPlayer = null;

    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
            mCurrentPlayer = mNextPlayer;
            createNextMediaPlayer();
            // The counter starts at 1, so the first completed loop logs "Loop #2".
            Log.d(TAG, String.format("Loop #%d", ++mCounter));
        }
    };

    private void createNextMediaPlayer()
    {
        mNextPlayer = MediaPlayer.create(mContext, mResId);
        // Needs mCurrentPlayer to be set already; the constructor creates it before calling this.
        mCurrentPlayer.setNextMediaPlayer(mNextPlayer);
        mCurrentPlayer.setOnCompletionListener(onCompletionListener);
    }

    public LoopMediaPlayer(Context context, int resId)
    {
        mContext = context;
        mResId = resId;
        mCurrentPlayer = MediaPlayer.create(mContext, mResId);
        mCurrentPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                mCurrentPlayer.start();
            }
        });
        createNextMediaPlayer();
    }

    public LoopMediaPlayer create(Context context, int resId) {
        return new LoopMediaPlayer(context, resId);
    }

    /**
     * Releases the current player and the one queued after it. A released MediaPlayer can't be
     * paused or resumed, so PauseSound and ResumeSound must not follow this call.
     */
    public void ReleaseSound()
    {
        this.mCurrentPlayer.release();
        this.mNextPlayer.release();
    }

    /**
     * Returns the paused position in milliseconds for a later ResumeSound.
     */
    public int PauseSound()
    {
        this.mCurrentPlayer.pause();
        return this.mCurrentPlayer.getCurrentPosition();
    }

    public void ResumeSound(int pausePos)
    {
        this.mCurrentPlayer.seekTo(pausePos);
        this.mCurrentPlayer.start();
    }
}
