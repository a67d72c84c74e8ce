/*
 * Collects the player's name and age before the main screen. Done checks that the name is not
 * empty and that the spinner is past its placeholder entry; if either check fails, the background
 * shakes and a custom toast asks for the details. Otherwise both values are saved through Utils
 * under Global.nameKey and Global.ageKey, where Splash looks for the name, and MainActivity is
 * started. A banner ad is also requested on create.
 */
package com.dorvatia.learn.basic.shapes.colors.pets.animals.guess.games;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import hari.bounceview.BounceView;

public class UserInfo extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    Utils utils = new Utils();
    private RelativeLayout done_btn;
    private ImageView img_bachi;
    private EditText etName;
    private Animation shake;
    private LinearLayout bgLayout;
    private Spinner spinner_age;
    /**
     * Index 0 is the placeholder and index n holds the text for age n, so a selected position maps
     * straight to an age.
     */
    private String age[];
    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Views must be found before clickListners attaches to done_btn.
        initilization();
        clickListners();

        // Loaded after the listener is set; it is only read when Done is tapped.
        shake = AnimationUtils.loadAnimation(this,  R.anim.shake);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
    private void clickListners() {

        done_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String name = etName.getText().toString();
                int age_pos = spinner_age.getSelectedItemPosition();

                // isEmpty is only true for null or zero length, so a name made of spaces passes.
                if (TextUtils.isEmpty(name) || age_pos == 0) {
                    bgLayout.startAnimation(shake);
                    LayoutInflater inflater = getLayoutInflater();

                    // The message view comes from toast_layout and is shown as a long custom
                    // toast.
                    View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));

                    TextView text = layout.findViewById(R.id.text);
                    text.setText("Enter the details");

                    Toast toast = new Toast(getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();

                } else {
                    // For example, position 5 stores "5".
                    String age = UserInfo.this.age[age_pos];
                    utils.saveInSharedPreference(Global.nameKey,UserInfo.this,name);
                    utils.saveInSharedPreference(Global.ageKey,UserInfo.this,age);
                    Intent intent = new Intent(UserInfo.this, MainActivity.class);
                    // UserInfo is not finished, so it stays on the back stack under MainActivity.
                    startActivity(intent);
                }
            }
        });
    }

    private void initilization() {
        done_btn = findViewById(R.id.done_btn);
        // Scales the Done button to 110% in its pop-out animation.
        BounceView.addAnimTo(done_btn).setScaleForPopOutAnim(1.1f, 1.1f);
        etName = findViewById(R.id.name_et);
        img_bachi = findViewById(R.id.bachi);
        bgLayout = findViewById(R.id.linear_bg);

        spinner_age = findViewById(R.id.age_spinner);
        spinner_age.setOnItemSelectedListener(this);


        age = new String[]{ "Select Your Age", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" ,"11","12"};
        ArrayAdapter aa = new ArrayAdapter(this,R.layout.spinner_layout,age);

        spinner_age.setAdapter(aa);
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The chosen value is taken from the spinner when Done is tapped.
    }

    //If nothing is selected
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
