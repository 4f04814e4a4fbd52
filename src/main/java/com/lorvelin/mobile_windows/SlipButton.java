/*
 * Custom View that draws an on/off switch from three drawable bitmaps and changes state by touch.
 * The bitmaps are static, so they are loaded and scaled once and shared by every instance, and
 * init builds the knob rectangles from their sizes. Touch events update the slide position and, on
 * release, the checked state, calling the listener only when the state changed. onDraw reads that
 * state to pick the background and place the knob.
 */
package com.lorvelin.mobile_windows;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SlipButton extends View implements View.OnTouchListener {
	private boolean NowChoose = false;//记录开关的当前状态值
	private boolean OnSlip = false;//记录用户是否在滑动变量
	/**
	 * NowX drives the knob position while sliding.
	 */
	private float DownX, NowX;//按下时的x，当前的x

	/**
	 * Knob rectangles at the left end (Btn_On) and right end (Btn_Off) of the track; onDraw uses
	 * the left one when unchecked and the right one when checked.
	 */
	private Rect Btn_On, Btn_Off;//打开和关闭状态下，游标的Rect

	private boolean isChgLsnOn = false;
	private SlipButtonChangeListener ChgLsn;

	private static Bitmap bg_on;//开关打开时的背景
	private static Bitmap bg_off;//开关关闭时的背景
	private static Bitmap slip_btn;//游标

	public SlipButton(Context context) {
		super(context);
		init(context);
	 }

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public int dip2px(float dpValue) {
	    final float scale = getResources().getDisplayMetrics().density;
	    // Adds 0.5 to round to the nearest pixel: at density 2.0, 79 dp gives 158.5, stored as
	    // 158.
	    return (int) (dpValue * scale + 0.5f);
	}

	private void init(Context context) {
	    if(bg_on == null) {
            bg_on = BitmapFactory.decodeResource(context.getResources(),
                    context.getResources().getIdentifier("mobile_windows_slip_on","drawable", context.getPackageName()));
            // Sizes are fixed in dp regardless of the source image; later instances skip loading
            // because the static field is already set.
            bg_on = Bitmap.createScaledBitmap(bg_on, dip2px(79), dip2px(44), true);
		}
        if(bg_off == null) {
            bg_off = BitmapFactory.decodeResource(context.getResources(),
                    context.getResources().getIdentifier("mobile_windows_slip_off","drawable",  context.getPackageName()));
            bg_off = Bitmap.createScaledBitmap(bg_off, dip2px(79), dip2px(44), true);
        }
        if(slip_btn == null) {
            slip_btn = BitmapFactory.decodeResource(context.getResources(),
                    context.getResources().getIdentifier("mobile_windows_slip","drawable",  context.getPackageName()));
            slip_btn = Bitmap.createScaledBitmap(slip_btn, dip2px(28), dip2px(44), true);
        }

		Btn_On = new Rect(0, 0, slip_btn.getWidth(), slip_btn.getHeight());
		Btn_Off = new Rect(bg_off.getWidth() - slip_btn.getWidth(), 0, bg_off.getWidth(), slip_btn.getHeight());
		
		setOnTouchListener(this);
	}
	
	@Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        Matrix matrix = new Matrix();
        Paint paint = new Paint();
        float x;
        //滑动到前半段与后半段的背景不同，在此做判断
        if (OnSlip) {//是否是在滑动状态
            if (NowX < (bg_on.getWidth() / 2)) {//滑动到前半段与后半段的背景不同，在此做判断
                canvas.drawBitmap(bg_off, matrix, paint);//画出关闭时的背景
            } else {
                canvas.drawBitmap(bg_on, matrix, paint);//画出打开时的背景
            }
            //滑动的小球X轴坐标判断
            if (NowX >= bg_on.getWidth()) {
                x = bg_on.getWidth() - slip_btn.getWidth() / 2;//减去游标1/2的长度

            } else {
                // Centres the knob on the finger using integer half width: NowX 100 with a 56 px
                // knob gives 72. The clamp below keeps x between 0 and track width minus knob
                // width, which is 102 for a 158 px track.
                x = NowX - slip_btn.getWidth() / 2;//减去游标1/2的长度
            }
        } else {//非滑动状态
        	if (NowChoose) {
                x = Btn_Off.left;
                canvas.drawBitmap(bg_on, matrix, paint);//画出打开时的背景
            } else {
                x = Btn_On.left;
                canvas.drawBitmap(bg_off, matrix, paint);//画出关闭时的背景
            }
        }
        //对滑动部分的处理，最大极限值不能超过控件的大小
        if (x < 0) {
            x = 0;
        } else if (x > bg_on.getWidth() - slip_btn.getWidth()) {
            x = bg_on.getWidth() - slip_btn.getWidth();
        }
        canvas.drawBitmap(slip_btn, x, 0, paint);//画出游标
    }
	
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // A down outside the background's width or height returns false without consuming it,
            // so no slide begins.
            if (event.getX() > bg_on.getWidth()
                    || event.getY() > bg_on.getHeight()) {
                return false;
            }
            OnSlip = true;
            DownX = event.getX();
            NowX = DownX;
            break;
        case MotionEvent.ACTION_MOVE:			
            NowX = event.getX();
            break;
        case MotionEvent.ACTION_UP:
        {
            OnSlip = false;
            boolean LastChoose = NowChoose;
            
            measure(0, 0);
            // A release at or past half the track width (integer division) counts as on, which is
            // 79 or more on a 158 px track.
            if (event.getX() >= bg_on.getWidth() / 2) {
                NowChoose = true;
            } else {
                NowChoose = false;
            }
            
            if(isChgLsnOn && LastChoose != NowChoose){
            	ChgLsn.OnChanged(NowChoose);
            }
        }
        break;
        case MotionEvent.ACTION_CANCEL:
        {
            // Btn_On.left is 0 and Btn_Off.right is the off background's width, so this is that
            // width halved, the same threshold as on release when both backgrounds share a size.
            int choose1 = (Btn_Off.right + Btn_On.left) / 2;
            OnSlip = false;
            boolean LastChoose = NowChoose;
            
            measure(0, 0);
            if (event.getX() >= choose1) {
                NowChoose = true;
            } else {
                NowChoose = false;
            }
            
            if(isChgLsnOn && LastChoose != NowChoose){
            	ChgLsn.OnChanged(NowChoose);
            }
        }
        break;
        default:
        }
        invalidate();
        return true;
    }

    //设置控件的历史状态
    public void SetHistoryChosen(boolean choosen){
    	NowChoose = choosen;
    	// Unlike setCheck, this notifies the listener even when the state is unchanged.
    	if (isChgLsnOn) {
    		ChgLsn.OnChanged(NowChoose);
    	}
    	invalidate();
    }
    
    //设置开关的状态变化监听器
    public void SetOnChangedListener(SlipButtonChangeListener l){
    	// Only one listener is kept; a later call replaces it.
    	isChgLsnOn = true;
    	ChgLsn = l;
    }
    
    //定一个监听器的接口
    public interface SlipButtonChangeListener {
        public abstract void OnChanged(boolean checkState);
    }
    
    public boolean isChecked()
    {
    	return NowChoose;
    }

    public void setCheck(boolean ck) {
        // Changes the state silently, with no listener call, and redraws only when the value
        // differs.
        if(NowChoose!=ck)
        {
            NowChoose = ck;
            invalidate();
        }
    }
}
