/*
 * Shows the user's accumulated points as an animated circular progress bar, a counting number and
 * a rank title. The stored point string is read once in initView and mapped to two values: a rank
 * title chosen by wide point bands, and a bar fill fraction chosen in 100-point steps. The animate
 * method drives the bar towards that fraction over one second. While it runs, each frame also
 * counts the number text up towards the point total, and the rank title is written onto the bar
 * only when the animation ends.
 */
package com.valvavex.nxz2017;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavex.util.PrefrenceUtils;
import com.valvavex.widget.HoloCircularProgressBar;

public class PtnActivity extends BaseActivity {

    ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ptn);
        initView();
    }

    /**
     * Target fill fraction for the progress bar, from 0 to 1; initView always overwrites it before
     * the animation starts.
     */
    float integral = 0.2f;
    TextView tv_num;
    HoloCircularProgressBar holoCircularProgressBar;
    private String userPtn;
    private double points;
    private String type;
    private ObjectAnimator mProgressBarAnimator;

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.regis_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_num = (TextView) findViewById(R.id.tv_integral_num);
        holoCircularProgressBar = (HoloCircularProgressBar) findViewById(R.id.holoCircularProgressBar);
        // An empty or "0" stored value skips parsing: the bar animates to 0, points stays 0, and
        // type stays null.
        userPtn = PrefrenceUtils.getStringUser("PTNADDUP", PtnActivity.this);
        if (userPtn.equals("") || userPtn.equals("0")) {
            integral = 0;
        } else {
            points = Double.valueOf(userPtn);
            // Rank bands: 0 to 500 inclusive, above 500 up to 2000 inclusive, and everything else;
            // for example, 1200 points falls in the middle band.
            if (points >= 0 && points <= 500) {
                type = " 开门小白";
            } else if (points > 500 && points <= 2000) {
                type = " 开门学徒";
            } else {
                type = " 开门大师";
            }
            // Fill grows by 0.2 per 100 points and is full from 400 up; for example, 250 points
            // gives 0.6 and 3000 gives 1.
            if (points > 0 && points < 100) {
                integral = 0.2f;
            } else if (points >= 100 && points < 200) {
                integral = 0.4f;
            } else if (points >= 200 && points < 300) {
                integral = 0.6f;
            } else if (points >= 300 && points < 400) {
                integral = 0.8f;
            } else if (points >= 400) {
                integral = 1f;
            }
        }

        animate(holoCircularProgressBar, null, integral, 1000);
    }

    /**
     * Builds an ObjectAnimator on the bar's "progress" property towards the given value, attaches
     * the end listener, an optional caller listener and a per-frame update listener, then runs it.
     */
    private void animate(final HoloCircularProgressBar progressBar, final Animator.AnimatorListener listener, final float progress, final int duration) {

        mProgressBarAnimator = ObjectAnimator.ofFloat(progressBar, "progress", progress);
        mProgressBarAnimator.setDuration(duration);

        mProgressBarAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationCancel(final Animator animation) {
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                // Pins the exact target value once the animation is over, then shows the rank
                // title chosen in initView.
                progressBar.setProgress(progress);
                holoCircularProgressBar.setThumbStrokeText(type);
            }

            @Override
            public void onAnimationRepeat(final Animator animation) {
            }

            @Override
            public void onAnimationStart(final Animator animation) {
            }
        });
        if (listener != null) {
            mProgressBarAnimator.addListener(listener);
        }
        mProgressBarAnimator.reverse();

        mProgressBarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                progressBar.setProgress((Float) animation.getAnimatedValue());
                // The number scales with the elapsed fraction and is truncated to an int; for
                // example, with 250 points the halfway frame shows 125, and the last frame shows
                // 250.
                tv_num.setText((int) (animation.getAnimatedFraction() * points) + "");

            }
        });
        mProgressBarAnimator.start();
    }


}
