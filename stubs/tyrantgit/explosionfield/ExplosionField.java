/*
 * Stand-in for the ExplosionField library (not served by a registry here): no particle renderer,
 * the view shrinks and fades away instead.
 */
package tyrantgit.explosionfield;

import android.app.Activity;
import android.view.View;

public class ExplosionField {

    public static ExplosionField attach2Window(Activity activity) {
        return new ExplosionField();
    }

    public void explode(View view) {
        view.animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(300);
    }
}
