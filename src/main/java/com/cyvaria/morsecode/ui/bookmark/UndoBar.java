package com.cyvaria.morsecode.ui.bookmark;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import com.cyvaria.morsecode.R;

/**
 * Simple Undo bar
 * 
 */
public class UndoBar {

	/**
	 * The no-argument Handler binds to the current thread's looper, so the bar must be built on a
	 * looper thread.
	 */
	private Handler handler = new Handler();
	private CharSequence message;
	private Parcelable pendingItem;
	private TextView messageView;
	private ViewPropertyAnimator animator;
	private View view;
	private UndoListener listener;
	private Runnable hideTask = new Runnable() {

		@Override
		public void run() {
			hide(false);
		}
	};

	/**
	 * Starts hidden via hide(true), so nothing shows until show() is called.
	 */
	@SuppressWarnings("deprecation")
	public UndoBar(View view, UndoListener listener) {
		this.view = view;
		this.animator = view.animate();
		this.listener = listener;

		messageView = view.findViewById(R.id.undobar_message);

		view.findViewById(R.id.undobar_button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The fade-out clears pendingItem only when the animation ends, so the item is
				// still set when onUndo reads it.
				hide(false);
				UndoBar.this.listener.onUndo(pendingItem);
			}
		});
		hide(true);
	}

	/**
	 * @param immediate Whether to dismiss immediately.
	 *                  If {@code false} the bar will be animated out.
	 */
	public void hide(boolean immediate) {
		// Cancels any pending auto-hide so it cannot fire after this explicit hide.
		handler.removeCallbacks(hideTask);
		if (immediate) {
			view.setVisibility(View.GONE);
			// Alpha reset to 0 so a later animated show fades in from transparent.
			view.setAlpha(0);
			message = null;
			pendingItem = null;
		} else {
			animator.cancel();
			animator.alpha(0)
					.setDuration(
							view.getResources().getInteger(
									android.R.integer.config_shortAnimTime))
					.setListener(new AnimatorListenerAdapter() {

						@Override
						public void onAnimationEnd(Animator animation) {
							view.setVisibility(View.GONE);
							message = null;
							pendingItem = null;
						}
					});
		}
	}

	/**
	 * @param immediate Whether to show immediately.
	 *                  If {@code false} the bar will be animated in.
	 * @param message The message to be displayed.
	 * @param object An object to be passed to {@link UndoListener#onUndo(Parcelable)}
	 */
	@SuppressWarnings("deprecation")
	public void show(boolean immediate, CharSequence message, Parcelable object) {
		// A second show replaces the pending item, so only the latest one can be undone.
		pendingItem = object;
		this.message = message;
		messageView.setText(message);
		// Restarts the auto-hide timer; the delay resource is in milliseconds.
		handler.removeCallbacks(hideTask);
		handler.postDelayed(hideTask,
				view.getResources().getInteger(R.integer.undobar_hide_delay));
		view.setVisibility(View.VISIBLE);
		if (immediate) {
			view.setAlpha(1);
		} else {
			animator.cancel();
			animator.alpha(1)
					.setDuration(
							view.getResources().getInteger(
									android.R.integer.config_shortAnimTime))
					.setListener(null);
		}
	}

	/**
	 * Interface to implement the actions to be performed after click Undo button.
	 */
	public interface UndoListener {
		/**
		 * @param item The same {@code Parcelable} object with {@link #show(boolean, CharSequence, Parcelable)}
		 *
		 */
		void onUndo(Parcelable item);
	}
}
