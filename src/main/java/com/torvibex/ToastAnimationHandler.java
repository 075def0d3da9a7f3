package com.torvibex;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jalnovex.dictionary.french.R;

import java.lang.ref.WeakReference;

/**
 * Fades out and closes a ClickableToast. run, posted after the toast's duration, starts the
 * disappear animation on the toast frame; when that animation ends, the frame is hidden and the
 * toast finishes. The toast is held weakly, so a pending post does not keep a closed toast alive,
 * and both steps do nothing once it is collected.
 */
final class ToastAnimationHandler implements Animation.AnimationListener, Runnable
{
	WeakReference reference;
	
	public ToastAnimationHandler(ClickableToast toast)
	{
		super();
		reference = new WeakReference(toast);
	}
	
	@Override
	public final void onAnimationEnd(Animation animation)
	{
		ClickableToast toast = (ClickableToast)reference.get();
		
		if(toast != null)
		{
			// Hidden before finish so the frame does not flash back after the animation ends.
			toast.findViewById(R.id.toast_frame).setVisibility(View.GONE);
			toast.finish();
		}
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation)
	{
	}
	
	@Override
	public final void onAnimationStart(Animation animation)
	{
	}
	
	@Override
	public final void run()
	{
		ClickableToast toast = (ClickableToast)reference.get();
		
		if(toast != null)
		{
			Animation animation = AnimationUtils.loadAnimation(toast, R.anim.toast_disappear);
			// This handler also listens, so onAnimationEnd closes the toast.
			animation.setAnimationListener(this);
			toast.findViewById(R.id.toast_frame).startAnimation(animation);
		}
	}
}
