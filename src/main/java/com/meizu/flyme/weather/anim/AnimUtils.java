/*
 * Builds Android property animators that fade, scale and slide views, and that scroll a
 * ParallaxScrollView. Most helpers return an unstarted animator or AnimatorSet for the caller to
 * start; createShareWidgetAnimator is the exception and starts its animator before returning it.
 * The toast helpers come in pairs: getToastAnimatorSet1 and getToastValueAnimator move content by
 * finalPadding. getToastAnimatorSet2 and getToastValueAnimator2 cover the same distance back,
 * delayed by 1000 ms unless error is true.
 */
package com.meizu.flyme.weather.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import com.meizu.flyme.weather.widget.ParallaxScrollView;

public class AnimUtils {
    /**
     * 创建从 0 到 255 的透明度动画
     * @param animRoot 执行动画的对象
     */
    public static ObjectAnimator createAlphaAnimator(Object animRoot){
        // The property is resolved by name through reflection, so the target needs a setAlpha(int)
        // method, as a Drawable has. 0 to 255 is that setter's full range.
        ObjectAnimator alpha = ObjectAnimator.ofInt(animRoot, View.ALPHA.getName(), 0, 255);
        alpha.setDuration(300);
        alpha.setInterpolator(new LinearInterpolator());
        return alpha;
    }

    public static ObjectAnimator createAlphaOutAnimator(View animRoot) {
        // Fades from opaque to transparent over 3000 ms at constant speed. The two helpers below
        // do the same in 1000 ms, one fading out and one fading in.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(animRoot, View.ALPHA,1,0);
        alpha.setDuration(3000);
        alpha.setInterpolator(new LinearInterpolator());
        return alpha;
    }

    public static ObjectAnimator createAlphaOutAnimator2(View animRoot) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(animRoot, View.ALPHA,1,0);
        alpha.setDuration(1000);
        alpha.setInterpolator(new LinearInterpolator());
        return alpha;
    }

    public static ObjectAnimator createAlphaAnimator2(View animRoot){
        ObjectAnimator alpha = ObjectAnimator.ofFloat(animRoot, View.ALPHA, 0, 1);
        alpha.setDuration(1000);
        alpha.setInterpolator(new LinearInterpolator());
        return alpha;
    }

    public static ObjectAnimator createShareAnimator(View animRoot,float offset){
        // All three properties run together over 352 ms: the view shrinks to 72% and rises by
        // offset. For example, an offset of 200 ends 200 px higher.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(
                animRoot, PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.72f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.72f),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, -offset));
        objectAnimator.setInterpolator(new PathInterpolator(0.30f, 0f, 0.10f, 1f));
        objectAnimator.setDuration(352);
        // Reverse mode only takes effect if a caller also sets a repeat count, since none is set
        // here.
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        return objectAnimator;
    }

    public static ObjectAnimator createShareOtherAnimator(View animRoot){
        ObjectAnimator alpha = ObjectAnimator.ofFloat(animRoot, View.ALPHA, 1, 0);
        alpha.setDuration(160);
        alpha.setInterpolator(new PathInterpolator(0.33f, 0f, 0.66f, 1f));
        alpha.setRepeatMode(ValueAnimator.REVERSE);
        return alpha;
    }

    public static ObjectAnimator createShareWidgetAnimator(final View animRoot,
                                                           final boolean reverse){
        // The height is read once, when the animator is built, so the view must already be laid
        // out; with a height of 0 it does not move. Reverse slides the view down from its resting
        // place by one height; otherwise the view enters from one height below.
        ObjectAnimator widgetShareAnimator = ObjectAnimator.ofFloat(
                animRoot, View.TRANSLATION_Y,
                reverse ? new float[]{0, animRoot.getHeight()}
                        : new float[]{animRoot.getHeight(),0});
        widgetShareAnimator.setDuration(352);
        widgetShareAnimator.setInterpolator(new PathInterpolator(0.33f, 0f, 0.10f, 1f));
        // Only the exit animation sets the view GONE when it ends, so it stops taking layout
        // space. Android also calls onAnimationEnd after a cancel.
        if(reverse){
            widgetShareAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if(reverse){
                        animRoot.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }else{
            widgetShareAnimator.removeAllListeners();
        }

        // Started here, so the caller gets a running animator and should not start it again.
        widgetShareAnimator.start();
        return widgetShareAnimator;
    }

    public static AnimatorSet getToastAnimatorSet2(int finalPadding,
                                                   View root,
                                                   View secondRoot,
                                                   View thirdRoot,
                                                   boolean error) {
        AnimatorSet set = new AnimatorSet();
        // Example: a finalPadding of 120 starts root 120 px above its place and brings it down to
        // 0 over 256 ms.
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(root, View.TRANSLATION_Y, -finalPadding, 0f);
        objectAnimator2.setInterpolator(new PathInterpolator(0.40f, 0f, 0.20f, 1f));
        objectAnimator2.setDuration(256);
        // Clones keep the duration, interpolator and values, so once retargeted all three views
        // move the same distance in step.
        ObjectAnimator objectAnimator3 = objectAnimator2.clone();
        objectAnimator3.setTarget(secondRoot);
        ObjectAnimator objectAnimator4 = objectAnimator2.clone();
        objectAnimator4.setTarget(thirdRoot);
        set.play(objectAnimator2)
                .with(objectAnimator3)
                .with(objectAnimator4);
        if(!error)set.setStartDelay(1000);

        return set;
    }

    public static AnimatorSet getToastAnimatorSet1(int finalPadding,
                                                   View root,
                                                   View secondRoot,
                                                   View thirdRoot){
        AnimatorSet set = new AnimatorSet();
        // Moves all three views up from 0 to -finalPadding, the reverse of getToastAnimatorSet2,
        // with no start delay.
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(root, View.TRANSLATION_Y, 0f, -finalPadding);
        objectAnimator2.setInterpolator(new PathInterpolator(0.20f, 0f, 0.66f, 1f));
        objectAnimator2.setDuration(256);


        ObjectAnimator objectAnimator3 = objectAnimator2.clone();
        objectAnimator3.setTarget(secondRoot);
        ObjectAnimator objectAnimator4 = objectAnimator2.clone();
        objectAnimator4.setTarget(thirdRoot);

        set.play(objectAnimator2)
                .with(objectAnimator3)
                .with(objectAnimator4);
        return set;
    }

    @NonNull
    public static ValueAnimator getToastValueAnimator(int finalPadding,
                                                      final ParallaxScrollView scrollView) {
        // The offset runs from 0 to finalPadding over 252 ms, and each frame scrolls to that y
        // with x fixed at 0. The Integer cast holds because ofInt yields Integer values.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, finalPadding);
        valueAnimator.setDuration(252);
        valueAnimator.setInterpolator(new PathInterpolator(0.2f, 0f, 0.66f, 1f));
        valueAnimator.removeAllListeners();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final int value = (Integer) animation.getAnimatedValue();
                scrollView.scrollTo(0,value);
            }
        });
        return valueAnimator;
    }

    @NonNull
    public static ValueAnimator getToastValueAnimator2(int finalPadding,
                                                       final ParallaxScrollView scrollView,
                                                       boolean error) {
        // Scrolls from finalPadding back to 0. The interpolator is set after the listener but
        // before any start, so it still applies.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(finalPadding,0);
        valueAnimator.setDuration(252);
        valueAnimator.removeAllListeners();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final int value = (Integer) animation.getAnimatedValue();
                scrollView.scrollTo(0,value);
            }
        });
        if(!error)valueAnimator.setStartDelay(1000);
        valueAnimator.setInterpolator(new PathInterpolator(0.40f, 0f, 0.20f, 1f));
        return valueAnimator;
    }
}
