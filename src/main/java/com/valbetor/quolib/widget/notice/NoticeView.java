/*
 * Cycles through a list of notices in a two-view switcher, sliding each new notice up into place
 * on a repeating timer. start() supplies the list and shows the first item. A posted Runnable then
 * advances one item every interval, and only while three flags hold: the window is visible, no
 * finger is down, and a non-empty list was started. Touch, visibility and detach callbacks flip
 * those flags and call update(), which posts or removes the Runnable only when the combined state
 * changes. An optional icon from XML attributes is drawn at the left, with the content shifted
 * right to make room.
 */
package com.valbetor.quolib.widget.notice;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.graphics.drawable.DrawableCompat;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.vo.NoticeVO;
import com.valbetor.quolib.widget.MarqueTextView;

import java.util.List;

public class NoticeView extends ViewSwitcher {
	private Context context;
	/**
	 * Field initializers run before mDuration is assigned, so anim() builds both animations with
	 * duration 0, and the constructor sets their real duration later.
	 */
	private Animation mInUp = this.anim(1.5f, 0f);
	private Animation mOutUp = this.anim(0f, -1.5f);
	private Drawable mIcon;
	private int mIndex = 0;
	private int mInterval = 8000;
	private int mDuration = 900;
	private int mIconTint = 0xff999999;
	private int mIconPadding = 0;
	private int mPaddingLeft = 0;
	private boolean mIsVisible = false;
	private boolean mIsStarted = false;
	private boolean mIsResumed = true;
	private boolean mIsRunning = false;
	/**
	 * Null until start() runs. The Runnable reads it only while mIsRunning, which needs a started,
	 * non-empty list.
	 */
	private List<NoticeVO.NoticeData> mDataList;
	private final TextFactory mDefaultFactory = new TextFactory();
	/**
	 * Reposts itself each interval for as long as it runs, and advances only when there is more
	 * than one notice to rotate through.
	 */
	private final Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			if (mIsRunning) {
				if (mDataList.size() > 1) {
					show(mIndex + 1);
				}
				// The repost is unconditional while running, so a single notice keeps the timer
				// alive without switching views.
				postDelayed(mRunnable, mInterval);
			}
		}
	};

	public NoticeView(Context context) {
		this(context, null);
		this.context = context;
	}

	public NoticeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.initWithContext(context, attrs);
		// Animations and factory are set after the attributes are read, so mDefaultFactory has its
		// XML values before the switcher asks it for views.
		this.setInAnimation(this.mInUp);
		this.setOutAnimation(this.mOutUp);
		this.setFactory(this.mDefaultFactory);
		// Applies the duration from attributes (default 900 ms), replacing the 0 the animations
		// were built with.
		this.mInUp.setDuration(this.mDuration);
		this.mOutUp.setDuration(this.mDuration);
	}

	/**
	 * Moves only vertically, by multiples of the parent's height: 1.5 brings a view up from below
	 * and -1.5 carries it off the top.
	 */
	private Animation anim(float fromY, float toY) {
		TranslateAnimation anim = new TranslateAnimation(
				Animation.ABSOLUTE, 0f,
				Animation.ABSOLUTE, 0f,
				Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT,
				toY);
		anim.setDuration(this.mDuration);
		anim.setFillAfter(false);
		anim.setInterpolator(new LinearInterpolator());
		return anim;
	}

	private void initWithContext(Context context, AttributeSet attrs) {
		this.context = context;
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.NoticeView);
		this.mIcon = array.getDrawable(R.styleable.NoticeView_nvIcon);
		// Read as a float dimension in pixels and truncated to int.
		this.mIconPadding = (int) array.getDimension(
				R.styleable.NoticeView_nvIconPadding, 0f);
		boolean hasTint = array.hasValue(R.styleable.NoticeView_nvIconTint);
		if (hasTint) {
			this.mIconTint = array.getColor(R.styleable.NoticeView_nvIconTint,
					0xff999999);
		}
		this.mInterval = array.getInteger(R.styleable.NoticeView_nvInterval, 8000);
		this.mDuration = array.getInteger(R.styleable.NoticeView_nvDuration, 900);
		this.mDefaultFactory.loadAttributes(array);
		array.recycle();
		if (this.mIcon != null) {
			// Keeps the original left padding as the icon's x position, because the padding is
			// widened next.
			this.mPaddingLeft = this.getPaddingLeft();
			// Text starts after the icon and its gap. Left padding 10, icon gap 8 and icon width
			// 24 give a new left padding of 42.
			this.setPadding(this.mPaddingLeft + this.mIconPadding
					+ this.mIcon.getIntrinsicWidth(), this.getPaddingTop(),
					this.getPaddingRight(), this.getPaddingBottom());
			if (hasTint) {
				// mutate() gives this view its own drawable state, so tinting does not change
				// other drawables loaded from the same resource.
				this.mIcon = this.mIcon.mutate();
				DrawableCompat.setTint(this.mIcon, this.mIconTint);
			}
		}
	}

	/**
	 * Fills the view that is off screen and then animates it in, so the visible notice is never
	 * rewritten in place.
	 */
	private void show(int index) {
		// Wraps the index: with 3 notices, show(3) displays item 0. The list must be non-empty, or
		// the modulo divides by zero.
		this.mIndex = index % this.mDataList.size();
		final View view = this.getNextView();
		TextView notice_title = (TextView) view.findViewById(R.id.notice_title);
		MarqueTextView notice_rolltext = (MarqueTextView) view
				.findViewById(R.id.notice_rolltext);
		notice_rolltext.setTextColor(ThemeManager.getInstance().getThemeColor(this.context, R.attr.com_b_w_txt_color, UIUtils.getTheme()));
		// The title is cleared each time. Only the scrolling text carries the notice description.
		notice_title.setText("");
		notice_title.setTextColor(ThemeManager.getInstance().getThemeColor(this.context, R.attr.com_b_w_txt_color, UIUtils.getTheme()));
		notice_rolltext.setText((this.mDataList.get(this.mIndex)).getDesc());
		notice_rolltext.startScroll();
		this.showNext();
	}

	/**
	 * Acts only when the combined state changes, so repeated calls never stack a second posted
	 * Runnable. The first tick after resuming comes a full interval later.
	 */
	private void update() {
		boolean running = this.mIsVisible && this.mIsResumed && this.mIsStarted;
		if (running != this.mIsRunning) {
			if (running) {
				postDelayed(this.mRunnable, this.mInterval);
			} else {
				removeCallbacks(this.mRunnable);
			}
			this.mIsRunning = running;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Holding a finger on the view pauses rotation. Lifting it, or a cancelled gesture,
		// resumes it. The event is still passed on to normal dispatch.
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.mIsResumed = false;
				this.update();
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				this.mIsResumed = true;
				this.update();
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	public int getIndex() {
		return this.mIndex;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.mIsVisible = false;
		this.update();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (this.mIcon != null) {
			this.mIcon.draw(canvas);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (this.mIcon != null) {
			// The top offset is half the space left after subtracting the icon's intrinsic width
			// from the measured height. Height 48 and width 24 give top 12.
			int top = (this.getMeasuredHeight() - this.mIcon
					.getIntrinsicWidth()) / 2;
			// The icon sits in the original left padding kept by initWithContext, left of the
			// shifted content.
			this.mIcon.setBounds(this.mPaddingLeft, top, this.mPaddingLeft
					+ this.mIcon.getIntrinsicWidth(), top
					+ this.mIcon.getIntrinsicHeight());
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Any value other than VISIBLE, whether INVISIBLE or GONE, pauses rotation.
		this.mIsVisible = (visibility == View.VISIBLE);
		this.update();
	}

	/**
	 * Replaces the list and restarts display at index 0. A null or empty list stops the timer but
	 * leaves the views that are already shown.
	 */
	public void start(List<NoticeVO.NoticeData> data) {
		this.mDataList = data;
		if ((data == null) || (data.size() < 1)) {
			this.mIsStarted = false;
			this.update();
		} else {
			// The flag is set before show(0), so the timer starts counting from the moment the
			// first notice appears.
			this.mIsStarted = true;
			this.update();
			this.show(0);
		}
	}

	/**
	 * Makes each child view of the switcher from a layout, and holds text settings read from the
	 * view's attributes.
	 */
	class TextFactory implements ViewFactory {
		/**
		 * Built during NoticeView's field initialization, after the superclass constructor has set
		 * the context, so getContext() is already usable here.
		 */
		DisplayMetrics displayMetrics = NoticeView.this.getContext()
				.getResources().getDisplayMetrics();
		/**
		 * 13 dp converted to pixels with the screen density and truncated to int, for example 39
		 * px at density 3.0.
		 */
		float textSize = this.dp2px(13f);
		int textColor = 1;
		int maxLines = 1;
		int gravity = Gravity.LEFT;

		private int dp2px(float val) {
			return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					val, this.displayMetrics);
		}

		/**
		 * Each read falls back to the field's current value, so a missing attribute keeps the
		 * default set above.
		 */
		void loadAttributes(TypedArray array) {
			this.maxLines = array.getInteger(
					R.styleable.NoticeView_nvTextMaxLines, this.maxLines);
			this.textSize = array.getDimension(
					R.styleable.NoticeView_nvTextSize, this.textSize);
			this.textColor = array.getColor(R.styleable.NoticeView_nvTextColor,
					this.textColor);
			this.gravity = array.getInteger(
					R.styleable.NoticeView_nvTextGravity, this.gravity);
		}

		@Override
		public View makeView() {
			// Inflated without a parent, so the switcher adds the returned view itself. The title
			// color comes from the current theme when the view is created.
			LayoutInflater mInflater = (LayoutInflater) NoticeView.this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = mInflater.inflate(R.layout.quo_notice_view, null, false);
			TextView notice_title = (TextView) v.findViewById(R.id.notice_title);
			notice_title.setTextColor(ThemeManager.getInstance().getThemeColor(NoticeView.this.context, R.attr.com_b_w_txt_color, UIUtils.getTheme()));
			return v;
		}
	}
}
