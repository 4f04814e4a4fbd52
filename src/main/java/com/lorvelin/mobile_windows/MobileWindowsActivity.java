/*
 * Hosts a user interface that native code builds and drives through integer handles. The activity
 * forwards its lifecycle, key, touch, timer, network and widget events to the declared native
 * methods, and its private helpers create, place, style, animate and query views by handle. Each
 * created view is kept in mViewMap under its handle and its kind in mViewRealTypeMap; most helpers
 * choose a cast from that kind, so the two maps must stay in step. Start-up has two steps:
 * onCreate shows a plain measuring layout and reads the window size in a posted runnable, then
 * swaps in the root BorderView and realStart sends ACTION_CREATE with that size. Table views pull
 * their counts, texts and child views from native through their adapter, while timers, threads and
 * batched animations live in their own maps keyed by the caller's integer.
 */
package com.lorvelin.mobile_windows;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvelin.mobile_windows.gesture_password.GestureContentView;
import com.lorvelin.mobile_windows.gesture_password.GestureDrawline;
import com.wheel.ArrayWheelAdapter;
import com.wheel.NumericWheelAdapter;
import com.wheel.OnWheelChangedListener;
import com.wheel.WheelView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.IntBuffer;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

public class MobileWindowsActivity extends Activity {

	private static final String TAG = "mobile_windows";
	
	/**
	 * AbsoluteLayout that can also draw its own rounded, bordered background. It serves as the
	 * root container and as every layout and activity-indicator view.
	 */
	class BorderView extends AbsoluteLayout {
		private int mBorderColor;
		private int mBorderWidth;
		/**
		 * Kept so that applyDrawable can rebuild the gradient with the current fill colour
		 * whenever the radius or border changes.
		 */
		private int mBackgroundColor;
		private int mCornerRadius;
		
		@Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
			// Children are placed at their AbsoluteLayout x and y with their measured size,
			// relative to this view; the l, t, r and b bounds are not used. Every child must carry
			// AbsoluteLayout.LayoutParams or the cast below fails.
			final int count = getChildCount();
			int childLeft;
			int childTop;
			for (int i = 0; i < count; i++) {
				final View child = getChildAt(i);
				// GONE children are skipped and keep their previous bounds.
				if (child.getVisibility() != GONE) {
					LayoutParams lp = (LayoutParams)child.getLayoutParams();
					childLeft = lp.x;
					childTop = lp.y;
					child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop
							+ child.getMeasuredHeight());
				}
			}
        }
		
		public BorderView(Context context) {
			super(context);
            // The top byte is zero, so as an ARGB colour this default is fully transparent.
            mBackgroundColor = 0xFFFFFF;      
            mCornerRadius = 0;				  			
		}
		
		private void applyDrawable() {
			// The gradient replaces the plain background only while a radius or a border width is
			// positive. When both are zero, the background set last stays as it is.
			if (mCornerRadius > 0 || mBorderWidth > 0) {
	            GradientDrawable myGrad = new GradientDrawable();
	            myGrad.setColor(mBackgroundColor);
	            myGrad.setCornerRadius(mCornerRadius);
	            myGrad.setStroke(mBorderWidth, mBorderColor);
	            
	            setBackgroundDrawable(myGrad);
	        }
		}
		
		@Override
		public void setBackgroundColor(int color) {
			// The superclass sets a plain colour drawable first. The stored colour is then updated
			// so that applyDrawable can swap in a rounded or bordered gradient using the same
			// colour.
			super.setBackgroundColor(color);
			mBackgroundColor = color;
			
			applyDrawable();
		}
		
		public void setCornerRadius(int radius) {
			mCornerRadius = radius;
			
			applyDrawable();
		}
		
		public void setBorderWidth(int width) {			
			mBorderWidth = width;
			
			applyDrawable();
		}
		
		public void setBorderColor(int color) {			
			mBorderColor = color;
			
			applyDrawable();
		}
	}
	
	// ListView control.
    class UITableView extends ListView {
    	
    	/**
    	 * Each section contributes one header position, one position per row and one footer
    	 * position to the flat list.
    	 */
    	public static final int UITABLEVIEW_ROLE_HEADER = 0;
    	public static final int UITABLEVIEW_ROLE_ROW = 1;
    	public static final int UITABLEVIEW_ROLE_FOOTER = 2;
    	
       	public UITableView(Context context, final int finalHandle) {
            super(context);
                        
    		// The id is the native handle, so getViewParent and the touch callbacks can report
    		// this view by its handle.
    		setId(finalHandle);
            // A transparent cache hint and a transparent selector stop the list from painting its
            // own colour behind rows while scrolling or pressing.
            setCacheColorHint(0);
            setScrollingCacheEnabled(false);
            setSelector(new ColorDrawable(0));
            // The adapter asks native for the show type in its constructor, so it must exist
            // before the type check below. It stays empty until reloadTableData runs.
            adapter = new UITableViewAdapter(context, finalHandle, this);
            setAdapter(adapter);
            setVerticalFadingEdgeEnabled(false);
            
            // Both show types end up with no divider and no padding. Rows and their header and
            // footer heights provide all of the spacing.
            if (MobileConst.VIEW_TABLE_TYPE_GROUPED == adapter.getShowType()) {
                setDivider(null);
                setDividerHeight(0);
                setPadding(0, 0, 0, 0);
            } else {
                setDivider(null);
                setDividerHeight(0);
                setPadding(0, 0, 0, 0);
            }

            // Only the start of a touch scroll and the return to idle are reported. A fling that
            // follows a drag therefore sends one begin and one end, with no event for the fling
            // itself.
            this.setOnScrollListener(new OnScrollListener() {  
            	// Notifies native when a touch scroll begins and when scrolling stops.
            	@Override  
            	public void onScrollStateChanged(AbsListView view, int scrollState) {
            		if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {  
            			nativeOnNotifyView(MobileWindowsActivity.this,
            					MobileConst.VIEW_NOTIFY_SCROLL_BEGIN,  
            					finalHandle, 0, 0); 
            		} else if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            			nativeOnNotifyView(MobileWindowsActivity.this,
            					MobileConst.VIEW_NOTIFY_SCROLL_END,  
            					finalHandle, 0, 0); 
            		}
            	}  
                                   
            	@Override  
            	public void onScroll(AbsListView view, int firstVisibleItem,
            			int visibleItemCount, int totalItemCount) {  
            	}  
            	});  
       	}
        
        /**
         * Decoded form of one flat adapter position: its section, its row within that section, its
         * role, and the corner style that its place in the section calls for.
         */
        class IndexPath {
        	// index
        	public int section;
        	public int row;
        	public int role; // header,row,footer
        	
        	// used for cell style
        	public int cornerType;
        	
        	public IndexPath(int s, int r, int rl, int c) {
        		section = s;
        		row = r;
        		role = rl;
        		cornerType = c;
        	}
        }
        
        /**
         * Finds the on-screen cell for a row by turning section and row into a flat position and
         * subtracting the first visible position. For example, with position 7 and first visible
         * position 5, the cell is child 2. Rows that are scrolled out of view, and header or
         * footer children, give null.
         */
        public UITableCellView getCellViewBySectionAndRow(final int finalHandle,
        		int section, int row) {
    		UITableView tableView = (UITableView)mViewMap.get(finalHandle);
        	int position = tableView.adapter.retrievePositionBySectionAndRow(
        			section, row);
            int firstPosition = tableView.getFirstVisiblePosition() - tableView.getHeaderViewsCount();
        	int wantedChild = position - firstPosition;
        	
        	if (wantedChild < 0 || wantedChild >= tableView.getChildCount()) {
        		return null;
        	}
        	
            View view = tableView.getChildAt(wantedChild);
            if (!(view instanceof UITableCellView)) {
            	return null;
            }
            
        	return (UITableCellView)view;
        }

 
        public class UITableViewAdapter extends BaseAdapter {
        	private int handle;
            private final Context context;
            /**
             * Next view-type number to hand out. It starts again from 0 each time getViewTypeCount
             * is called.
             */
            private int reuseIdCount;
            
            private int showType;
            /**
             * Maps a native reuse identifier to the view-type number given to it. Rows that share
             * an identifier share recycled views.
             */
            public final Map<String, Integer> reuseIdMap;
            /**
             * Row count per section index, filled by reloadTableData. Entries are read only for
             * sections below sectionCount.
             */
            public final Map<Integer, Integer> sectionRowsMap;
            /**
             * Total of flat positions, where each section counts its rows plus two.
             */
            private int total; 
            private int sectionCount; 
            private UITableView tableView;
            
        	/**
        	 * Converts a section and row into a flat adapter position. Each section occupies its
        	 * row count plus one header and one footer.
        	 */
        	public int retrievePositionBySectionAndRow(int section, int row) {
        		// Every earlier section is skipped along with its header and footer. Those
        		// sections must already be in sectionRowsMap, or unboxing a missing entry throws.
        		int position = 0;
        		for (int i = 0; i < section; i++) {
        			position += sectionRowsMap.get(i) + 1 + 1;
        		}
        		
        		// Adding one skips this section's header. With sections of 2 and 3 rows, section 1
        		// row 0 gives (2 + 2) + 1 = 5.
        		return position + (row + 1);
        	}
        	
           	public IndexPath retrieveIndexPathByPosition(int position) {
                // Subtracts each section's total until the position falls inside a section. For a
                // section of 3 rows (total 5), positions 0 to 4 decode to header, row 0 top, row 1
                // middle, row 2 bottom, then footer.
                for (int i = 0; i < sectionCount; i++) {
                	// header + row + footer
                    int sectionTotal = sectionRowsMap.get(i) + 1 + 1;
                    
                    // A position reduced to exactly 0 by earlier sections lands on this section's
                    // header.
                    if (position == 0) {
                    	// header
                    	return new IndexPath(i, 0, UITABLEVIEW_ROLE_HEADER, 0);
                    }

                    if (position < sectionTotal) {
                    	// The footer test comes before the row tests. In a section with no rows
                    	// (total 2), position 1 is therefore its footer, not a row.
                    	if (position == sectionTotal - 1) {
                    		// footer
                        	return new IndexPath(i, 0, UITABLEVIEW_ROLE_FOOTER, 0);
                    	} else if (position == 1) {
                    		// A total of 3 means a single row, which gets the single corner style
                    		// whichever branch reaches it.
                    		if (sectionTotal == 3) {
                           		// cornerType = single
                            	return new IndexPath(i, position - 1, UITABLEVIEW_ROLE_ROW, MobileConst.CORNER_TYPE_SINGLE);
                    		} else {
                           		// cornerType = top
                            	return new IndexPath(i, position - 1, UITABLEVIEW_ROLE_ROW, MobileConst.CORNER_TYPE_TOP);
                    		}
                    	} else if (position == sectionTotal - 2) {
                    		if (sectionTotal == 3) {
                           		// cornerType = single
                            	return new IndexPath(i, position - 1, UITABLEVIEW_ROLE_ROW, MobileConst.CORNER_TYPE_SINGLE);
                    		} else {
                    			// cornerType = bottom
                            	return new IndexPath(i, position - 1, UITABLEVIEW_ROLE_ROW, MobileConst.CORNER_TYPE_BOTTOM);
                    		}
                    	} else {
                    		if (sectionTotal == 3) {
                           		// cornerType = single
                            	return new IndexPath(i, position - 1, UITABLEVIEW_ROLE_ROW, MobileConst.CORNER_TYPE_SINGLE);
                    		} else {
                    			// cornerType = middle
                            	return new IndexPath(i, position - 1, UITABLEVIEW_ROLE_ROW, MobileConst.CORNER_TYPE_MIDDLE);
                    		}

                    	}
                    } else {
                        // emit to next section
                        position -= sectionTotal;
                    	continue;
                    }
                }
                
                // Positions at or past the total of all sections, and any position while there are
                // no sections, decode to null.
                return null;
            }
      
            public UITableViewAdapter(final Context context, int handle, UITableView tableView) {
            	this.sectionRowsMap = new HashMap<Integer, Integer>();
            	this.reuseIdMap = new HashMap<String, Integer>();
                this.context = context;
                this.handle = handle;
                this.tableView = tableView;
                // The show type is fetched once, when the table is created, and is never
                // refreshed.
                this.showType = nativeOnGetTableViewType(MobileWindowsActivity.this, handle);
            }
            
            /**
             * Pulls the section count and each section's row count from native, recomputes total
             * and tells the list to rebuild. For sections of 2 and 0 rows, total is (2 + 2) + (0 +
             * 2) = 6.
             */
            private void reloadTableData() {
            	total = 0; 
            	sectionCount = nativeOnGetTableViewSectionCount(MobileWindowsActivity.this, handle); // number of sections
            	for (int i = 0; i < sectionCount; i++) {
            		sectionRowsMap.put(i, nativeOnGetTableViewSectionRowCount(MobileWindowsActivity.this,
            				handle, i));
            	}
            	 
                // headerview + bodyview + footerview
                for (int i = 0; i < sectionCount; i++) {
                	total += sectionRowsMap.get(i) + 1 + 1;
                }
                
                // Header and footer text, row content and reuse identifiers are fetched again for
                // each row as the list binds it after this call.
                notifyDataSetChanged();
            }

            public int getShowType() {
            	return showType;
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public int getCount() {
                return total;
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public Object getItem(final int position) {
                return retrieveIndexPathByPosition(position);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public long getItemId(final int position) {
                return position;
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public int getViewTypeCount() {
            	// Clears the identifier numbering, so numbers are handed out again from 0 by
            	// getItemViewType.
            	int count = nativeOnGetTableViewReuseIdentifierCount(MobileWindowsActivity.this, handle);
            	reuseIdCount = 0;
            	reuseIdMap.clear();
                   
            	// Gives the native identifier count plus two, plus one more when native has none.
            	// For example, 3 identifiers give 5 types and 0 identifiers give 3. Each number
            	// that getItemViewType hands out must stay below this count.
            	return count + 1 + (count <= 0 ? 1 : 0) + 1;
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public int getItemViewType(int position) {
            	// A position that decodes to null returns -1, which the list treats as a view type
            	// that is never recycled.
            	IndexPath indexPath = retrieveIndexPathByPosition(position);
	            String reuseId = null;
	            if (indexPath == null) {
	            	return -1;
	            }
	            
	            reuseId = nativeOnGetTableViewReuseIdentifier(MobileWindowsActivity.this, handle,
	            		indexPath.section, indexPath.row, indexPath.role);
	            	 
	            // The first time an identifier string is seen it gets the next number. A null
	            // identifier is a valid map key, so every row without one shares a single type.
	            Integer id = reuseIdMap.get(reuseId);
	            
	            if(id == null) {
	            	id = reuseIdCount++;
	                reuseIdMap.put(reuseId, id);  
	            }
	            
	            return id;
            }
 
            /**
             * {@inheritDoc}
             */
            @Override
            public View getView(final int position, View convertView,
                    final ViewGroup parent) {            
            	View convert = convertView;
                final IndexPath indexPath = retrieveIndexPathByPosition(position);
                // Row widths follow the list's current width. Headers and footers are made 50dp
                // narrower than that.
                int listViewWidth = tableView.getWidth();
                
                if (indexPath == null)
                	return null;
                
                switch (indexPath.role) {
                case UITABLEVIEW_ROLE_HEADER:
                	{
                    	int width = listViewWidth - dip2px(50);
                    	// A recycled view is kept only when it is already a header. Any other
                    	// recycled view is replaced by a new header.
                    	UITableHeaderView headerView = convert instanceof UITableHeaderView ? (UITableHeaderView)convert : null;
                    	String head = nativeOnGetTableViewHeaderText(MobileWindowsActivity.this, 
                				handle, indexPath.section);
                        if (convert == null || !(convert instanceof UITableHeaderView)) {
            	            // The previous contentView was differented, discard it.
                        	headerView = new UITableHeaderView(MobileWindowsActivity.this);
                        	convert = headerView;
            			}
                        
                        // With no header text, a plain table collapses the header to zero height.
                        // Other tables keep a gap of 30dp above the first section and 10dp between
                        // sections, and show type 2 gets those gaps without the plain check.
                        if (head == null || TextUtils.isEmpty(head)) {
                        	headerView.setText("");
                        	headerView.setPadding(0, 0, 0, 0);
                        	if (2 != showType) {
                            	if (MobileConst.VIEW_TABLE_TYPE_PLAIN == showType) {
                                	headerView.setLayoutParams(new AbsListView.LayoutParams(width, 0));
                                	headerView.setHeight(0);
                            	} else {
                            		// Position 0 is always the first section's header, so only the
                            		// top of the table gets the larger gap.
                            		if (position == 0) {
                                		// section header
                                		headerView.setLayoutParams(new AbsListView.LayoutParams(width, 
                                				dip2px(30)));
                                    	headerView.setHeight(dip2px(30));
                                    } else {
                                    	// row
                                		headerView.setLayoutParams(new AbsListView.LayoutParams(width, 
                                				dip2px(10)));
                                    	headerView.setHeight(dip2px(10));
                                    }
                            	}
                        	} else {
                        		if (position == 0) {
                            		// section header
                            		headerView.setLayoutParams(new AbsListView.LayoutParams(width, 
                            				dip2px(30)));
                                	headerView.setHeight(dip2px(30));
                                } else {
                                	// row
                            		headerView.setLayoutParams(new AbsListView.LayoutParams(width, 
                            				dip2px(10)));
                                	headerView.setHeight(dip2px(10));
                                }
                        	}
                        } else {
        		            headerView.setText(head);
        		            headerView.setTextColor(0xFF909090);
        		            // Text, colour and size are set before measuring, because the
        		            // measurement uses the view's paint and therefore its text size.
        		            headerView.setTextSize(20);
        		            headerView.setPadding(dip2px(25), dip2px(5), dip2px(5), dip2px(5));
        		            // The measure packs width * 65535 + height, and % 0xffff keeps only
        		            // the height. A header measuring 300 wide and 40 high gives 300 *
        		            // 65535 + 40, so its height becomes 10dp + 40.
        		            headerView.setLayoutParams(new AbsListView.LayoutParams(width, 
        		            		dip2px(10) + (int)getViewStringHeightByView(headerView, width - dip2px(20), head) % 0xffff));
                        }
                    }
                	break;
                case UITABLEVIEW_ROLE_FOOTER:
                	{
                    	int width = listViewWidth - dip2px(50);
                    	UITableFooterView footerView = convert instanceof UITableFooterView ? (UITableFooterView)convert : null;
                    	String foot = nativeOnGetTableViewFooterText(MobileWindowsActivity.this,
                				handle, indexPath.section);

                        if (convert == null || !(convert instanceof UITableFooterView)) {
            	            // The previous contentView was differented, discard it.
                        	footerView = new UITableFooterView(MobileWindowsActivity.this);
                            convert = footerView;
            			}
                        
                        // With no footer text, a plain table collapses the footer. Other tables
                        // give the table's last footer 30dp and every other footer 10dp.
                        if (foot == null || TextUtils.isEmpty(foot)) {
                            footerView.setText("");
                            footerView.setPadding(0, 0, 0, 0);
                            if (2 != showType) {
                            	if (MobileConst.VIEW_TABLE_TYPE_PLAIN == showType) {
                                	footerView.setLayoutParams(new AbsListView.LayoutParams(width, 0));
                                	footerView.setHeight(0);
                            	} else {
                            		if (getCount() - 1 == position) {
                                		// last footer
                            			footerView.setLayoutParams(new AbsListView.LayoutParams(width, 
                            					dip2px(30)));
                            			footerView.setHeight(dip2px(30));
                                    } else {
                                    	// row
                                    	footerView.setLayoutParams(new AbsListView.LayoutParams(width, 
                                    			dip2px(10)));
                                    	footerView.setHeight(dip2px(10));
                                    }
                            	}
                            } else {
                            	if (getCount() - 1 == position) {
                            		// last footer
                            		footerView.setLayoutParams(new AbsListView.LayoutParams(width, 
                            				dip2px(30)));
                        			footerView.setHeight(dip2px(30));
                                } else {
                                	// row
                                	footerView.setLayoutParams(new AbsListView.LayoutParams(width, 
                                			dip2px(10)));
                                	footerView.setHeight(dip2px(10));
                                }
                            }
                        } else {
        		            footerView.setText(foot);
        		            footerView.setTextColor(0xFF909090);
   		            		footerView.setTextSize(18);
        		            footerView.setPadding(dip2px(25), dip2px(5), dip2px(5), dip2px(5));
        		            // Footers get 20dp plus their measured text height, measured at 50dp
        		            // less than the view width.
        		            footerView.setLayoutParams(new AbsListView.LayoutParams(width, 
        		            		dip2px(20) + (int)getViewStringHeightByView(footerView,
        		            				width - dip2px(50), foot) % 0xffff));
                        }
                	}
                	break;
                case UITABLEVIEW_ROLE_ROW:
                	{
        	            UITableCellView cellView = convert instanceof UITableCellView ? (UITableCellView)convert : null;

        	            // A recycled view is kept only when it is already a cell. That cell keeps
        	            // the show type it was built with, which decides which built-in parts it
        	            // has.
        	            if (cellView == null || !(convert instanceof UITableCellView)) {
            	            // The previous contentView was differented, discard it.
                        	cellView = new UITableCellView(MobileWindowsActivity.this, showType);
                            convert = cellView;
            			}

            			if (cellView != null) {
            				// Every row property is fetched again on each bind, so a recycled cell
            				// never keeps an earlier row's values.
            				cellView.setCellSelectionStyle(nativeOnGetTableViewSelectionStyle(MobileWindowsActivity.this, 
            						handle, indexPath.section, indexPath.row));
            				cellView.setCellStyle(nativeOnGetTableViewStyle(MobileWindowsActivity.this, 
            						handle, indexPath.section, indexPath.row));
            				cellView.setClickParams(handle, indexPath.section, indexPath.row);
            				// The height is set before the accessory view, because
            				// setAccessoryView centres the accessory vertically using this height.
            				cellView.setHeight(nativeOnGetTableViewRowHeight(MobileWindowsActivity.this, 
            						handle, indexPath.section, indexPath.row));
            				cellView.setImageResource(nativeOnGetTableViewImage(MobileWindowsActivity.this, 
            						handle, indexPath.section, indexPath.row));
            				cellView.setAccessoryType(nativeOnGetTableViewAccessoryType(MobileWindowsActivity.this, 
            						handle, indexPath.section, indexPath.row));
            				cellView.setMainText(nativeOnGetTableViewMainText(MobileWindowsActivity.this, 
            						handle, indexPath.section, indexPath.row));
            				// Detail text and image are set before applyLayout, which reads them
            				// to size the main text and to decide whether the image shows.
            				cellView.setDetailText(nativeOnGetTableViewDetailText(MobileWindowsActivity.this, 
            						handle, indexPath.section, indexPath.row));
            				
            				// A positive handle puts that registered view in the accessory slot.
            				// Otherwise the previous accessory is removed.
            				int accessoryHandle = nativeOnGetTableViewAccessoryView(MobileWindowsActivity.this, handle,
        		            		indexPath.section, indexPath.row);
        		            if (accessoryHandle > 0) {
            	            	cellView.setAccessoryView(mViewMap.get(accessoryHandle), listViewWidth);
                            } else {
                            	cellView.setAccessoryView(null, listViewWidth);
                            }
        		            
            				cellView.setBadge(nativeOnGetTableViewRowBadge(MobileWindowsActivity.this, 
            						handle, indexPath.section, indexPath.row));
        		            
        		            View contentView = cellView.getContentView();
        		            final int finalHandle = handle;
        		            final int finalSection = indexPath.section;
        		            final int finalRow = indexPath.row;
        		            // The cell's current content id, or 0 when it has none, is passed so
        		            // native can hand back the same view to reuse. A positive return is
        		            // the handle of the view to show.
        		            int contentHandle = nativeOnGetTableViewContentView(MobileWindowsActivity.this, 
                            			handle, indexPath.section, indexPath.row,
                            			contentView != null ? contentView.getId() : 0);
        		        	if (contentHandle > 0) {
            	            	// reusable
        		        		contentView = mViewMap.get(contentHandle);
        		        		cellView.setContentView(contentView, handle, indexPath.section, indexPath.row);

            	            	// Button content keeps its own click handling. Any other content
            	            	// must have a registered type, or unboxing the type here throws.
            	            	if (contentView != null && MobileConst.VIEW_REALTYPE_BUTTON != mViewRealTypeMap.get(contentHandle)) {
            	            		// This replaces any touch listener set earlier, such as the
            	            		// one from setViewEventHandler. Because it returns false, the
            	            		// touch goes on to normal click handling and the click below
            	            		// reports the row.
            	            		contentView.setOnTouchListener(new OnTouchListener() {
											@Override
											public boolean onTouch(View v, MotionEvent event) {											
												return false;
											}
										});
            	            		
            	            		contentView.setOnClickListener(new View.OnClickListener() {
    									@Override
    									public void onClick(View v) {
    										nativeOnTableViewRowSelected(MobileWindowsActivity.this, finalHandle,
    												finalSection, finalRow);
    									}
                            		});
            	            	}
                            } else {
                            	// null
                            	cellView.setContentView(null, handle, indexPath.section, indexPath.row);
                            }
                        		
                        	// Plain tables and rows that native marks for a clean background drop
                        	// the rounded corner styles.
                        	if (MobileConst.VIEW_TABLE_TYPE_PLAIN == showType) {
            	            	indexPath.cornerType = MobileConst.CORNER_TYPE_NONE;
            	            }
                        	
                        	if (1 == nativeOnGetTableViewCleanBackground(MobileWindowsActivity.this, 
                        			handle, indexPath.section, indexPath.row)) {
                        		indexPath.cornerType = MobileConst.CORNER_TYPE_NONE;
                        	}

                        	// Native is told that the row is on screen, with its content handle,
                        	// before the cell is laid out.
                        	nativeOnShowTableViewRow(MobileWindowsActivity.this,
                        			handle, indexPath.section, indexPath.row,
                        			contentHandle);
                        	
                    		cellView.applyLayout(showType, indexPath.cornerType, listViewWidth);
            			}
                	}
                	break;
                default:
                	return null;
                }
                
                return convert;
            }
            
            /**
             * Headers and footers are separate classes so that the instanceof checks on recycled
             * views can tell them apart.
             */
            class UITableHeaderView extends TextView {
            	public UITableHeaderView(Context context) {
            		super(context);
            		setIncludeFontPadding(false);
            	}
            }
            
            class UITableFooterView extends TextView {
            	public UITableFooterView(Context context) {
            		super(context);
            		setIncludeFontPadding(false);
            	}
            }
        }
        
        public UITableViewAdapter adapter;
    }
    
    /**
     * AbsoluteLayout that draws one table row. When a content view is set it covers the whole cell
     * and the built-in text, image and accessory parts are hidden; otherwise those parts are
     * positioned by applyLayout.
     */
    class UITableCellView extends AbsoluteLayout {
    	private int height;
    	private int cellSelectionStyle;
    	private int cellStyle;
    	private int accessoryType;
    	private View contentView;
    	private View accessoryView;
    	private TextView mainTextView;
    	private TextView detailTextView;
    	private View imageView;
    	private View defaultAccessoryView;
    	private BadgeView badgeView;
    	private boolean hasImage;
    	
    	public View getContentView() {
    		return contentView;
    	}
    	
    	public View getAccessoryView() {
    		return accessoryView;
    	}
    	
    	/**
    	 * A positive count is shown as its number, and zero or less clears the text. Cells without
    	 * a badge view ignore the call.
    	 */
    	public void setBadge(int iBadge) {
    		if (badgeView != null) {
    			if (iBadge > 0) {
        			badgeView.setText("" + iBadge);
        		} else {
        			badgeView.setText("");
        		}
    		}
    	}
    	
    	public void applyLayout(int showType, int cornerType, int listViewWidth) {
    		// The cell is sized to the full list width and to the height set for this row.
    		setLayoutParams(new AbsListView.LayoutParams(listViewWidth, height));
    		// Grouped tables pick a rounded background by corner type, and any other corner type
    		// gets a transparent background. In other tables, only rows with no corner style get
    		// the rectangle background, applied to the content view as well.
    		if (MobileConst.VIEW_TABLE_TYPE_GROUPED == showType) {
    			if (cornerType == MobileConst.CORNER_TYPE_SINGLE) {
                    setBackgroundResource(getResources().getIdentifier("mobile_windows_background_view_rounded_single",
                    		"drawable", getPackageName()));
                } else if (MobileConst.CORNER_TYPE_TOP == cornerType) {
                    setBackgroundResource(getResources().getIdentifier("mobile_windows_background_view_rounded_top",
                    		"drawable", getPackageName()));
                } else if (MobileConst.CORNER_TYPE_BOTTOM == cornerType) {
                    setBackgroundResource(getResources().getIdentifier("mobile_windows_background_view_rounded_bottom",
                    		"drawable", getPackageName()));
                } else if (MobileConst.CORNER_TYPE_MIDDLE == cornerType) {
                    setBackgroundResource(getResources().getIdentifier("mobile_windows_background_view_rounded_middle",
                    		"drawable", getPackageName()));
                } else {
                    setBackgroundColor(0);
                }
    		} else {
    			if (MobileConst.CORNER_TYPE_NONE == cornerType) {
                	String drawableName = "mobile_windows_background_view_rect_middle";
                	
                	int idRes = getResources().getIdentifier(drawableName, "drawable", getPackageName());
                
                	setBackgroundResource(idRes);
                	
                	if (contentView != null) {
                    	contentView.setBackgroundResource(idRes);                		
                	}
                }
    		}
    		
    		if (contentView != null) {
    			// A content view fills the whole cell.
    			contentView.setLayoutParams(new AbsoluteLayout.LayoutParams(listViewWidth, height, 0, 0));
    		}
    		
    		if (contentView != null) {
    			if (mainTextView != null) {
    				mainTextView.setVisibility(View.GONE);
            	}
            	if (detailTextView != null) {
            		detailTextView.setVisibility(View.GONE);
            	}
            	if (imageView != null) {
            		imageView.setVisibility(View.GONE);
            	}
            	if (accessoryView != null) {
            		accessoryView.setVisibility(View.GONE);
            	}
            	if (defaultAccessoryView != null) {
            		defaultAccessoryView.setVisibility(View.GONE);
            	}
    		} else {
    			if (mainTextView != null) {
    	            mainTextView.setTextColor(0xFF000000);
    				mainTextView.setTextSize(18);
    				
    	            // With detail text, the main text is limited to the left half and ends with an
    	            // ellipsis. Otherwise it may use the full width.
    	            int mainWidth = listViewWidth;
    	            
    	            if (detailTextView != null && !TextUtils.isEmpty(detailTextView.getText().toString())) {
    	            	mainTextView.setEllipsize(TextUtils.TruncateAt.END);
    	                mainWidth = listViewWidth / 2;
    	            } else {
    	            	mainTextView.setEllipsize(null);
    	            	mainWidth = listViewWidth;
    	            }
    	            mainTextView.setSingleLine(true);

    	            // With an image, the text starts at 59dp: the 15dp image margin, the 29dp
    	            // image and a 15dp gap. The top offset centres a line about 16dp tall; for
    	            // example, a 44dp row puts the text (44 - 16) / 2 = 14dp down.
    	            if (hasImage) {
    	            	mainTextView.setLayoutParams(new AbsoluteLayout.LayoutParams(
        	    				mainWidth - dip2px(59), height, dip2px(59), (height - dip2px(16)) / 2));	
    	            } else {
    	            	mainTextView.setLayoutParams(new AbsoluteLayout.LayoutParams(
        	    				mainWidth - dip2px(29), height, dip2px(15), (height - dip2px(16))/ 2));
    	            }
    	        }
    			if (detailTextView != null) {
    				detailTextView.setTextColor(0xFF000000);
    				detailTextView.setTextSize(16);
    	            detailTextView.setSingleLine(true);
    	            detailTextView.setEllipsize(TextUtils.TruncateAt.START);
    	            detailTextView.setLines(1);
    				// Detail text takes the right half, ends 25dp before the edge, and truncates
    				// at its start so that the end of the value stays visible.
    				detailTextView.setLayoutParams(new AbsoluteLayout.LayoutParams(
    						listViewWidth / 2 - dip2px(25), height, listViewWidth / 2,(height - dip2px(16))/ 2));
    				detailTextView.setGravity(Gravity.RIGHT);
    			}
    			if (imageView != null) {
    				imageView.setLayoutParams(new AbsoluteLayout.LayoutParams(
    						dip2px(29), dip2px(29), dip2px(15), (height - dip2px(29)) / 2));
    			}
    			if (defaultAccessoryView != null) {
    				// The built-in accessory is a 16dp square 10dp from the right edge, centred
    				// vertically.
    				defaultAccessoryView.setLayoutParams(new AbsoluteLayout.LayoutParams(
    						dip2px(16), dip2px(16), listViewWidth - dip2px(10) - dip2px(16), height / 2 - dip2px(8)));
    			}
    			if (badgeView != null) {
    				badgeView.setLayoutParams(new AbsoluteLayout.LayoutParams(
    						dip2px(34), dip2px(16), listViewWidth - dip2px(10) - dip2px(16) - dip2px(28), 
    						height / 2 - dip2px(8)));    				
    			}
    			if (mainTextView != null) {
    				mainTextView.setVisibility(View.VISIBLE);
            	}
            	if (detailTextView != null) {
            		detailTextView.setVisibility(View.VISIBLE);
            	}
            	// The image shows only when setImageResource was given a name for this row.
            	if (hasImage) {
            		if (imageView != null) {
                		imageView.setVisibility(View.VISIBLE);
                	}
            	} else {
            		if (imageView != null) {
                		imageView.setVisibility(View.GONE);
                	}
            	}
            	
            	if (accessoryView != null) {
            		accessoryView.setVisibility(View.VISIBLE);
            	}
            	if (badgeView != null) {
            		badgeView.setVisibility(View.VISIBLE);
            	}
            	
            	// The built-in accessory shows for every accessory type except NONE, matching what
            	// setAccessoryType chose.
            	if (MobileConst.VIEW_TABLE_CELL_ACCESSORY_NONE == accessoryType) {
            		if (defaultAccessoryView != null) {
                		defaultAccessoryView.setVisibility(View.GONE);
                	}
            	} else {
            		if (defaultAccessoryView != null) {
                		defaultAccessoryView.setVisibility(View.VISIBLE);
                	}
            	}
    		}
    	}
    	
        public void setClickParams(final int finalHandle,
        		final int finalSection, final int finalRow) {
        	// When the selection style is 0, the row takes the touch itself, so it is never shown
        	// pressed and the click listener below does not fire for it: a tap is reported straight
        	// to native once, when the finger lifts. A drag that the list takes over ends in a
        	// cancel and reports nothing.
        	setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (MobileConst.VIEW_TABLE_CELL_SELECTION_STYLE_NONE == cellSelectionStyle) {
						if (MotionEvent.ACTION_UP == event.getAction()) {
							nativeOnTableViewRowSelected(MobileWindowsActivity.this, finalHandle,
									finalSection, finalRow);
						}
						return true;
					}
					
					return false;
				}
        	});
        	
        	// For selection styles other than NONE, the touch listener above returns false, so the
        	// cell gets normal pressed state and reports the row here. Both listeners are replaced
        	// on each bind, so a recycled cell always reports its current section and row.
        	setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					nativeOnTableViewRowSelected(MobileWindowsActivity.this, finalHandle,
							finalSection, finalRow);
				}
        	});
        }
    	
    	public UITableCellView(Context context, int showType) {
    		super(context);
    		
    		height = 0;
    		cellSelectionStyle = MobileConst.VIEW_TABLE_CELL_SELECTION_STYLE_NONE;
    		cellStyle = MobileConst.VIEW_TABLE_CELL_STYLE_DEFAULT;
    		accessoryType = MobileConst.VIEW_TABLE_CELL_ACCESSORY_NONE; // no accessory view
    		contentView = null;
    		accessoryView = null;
    		mainTextView = null;
        	detailTextView = null;
        	imageView = null;
        	defaultAccessoryView = null;
        	badgeView = null;
        	hasImage = false;
        	
        	// The built-in accessory always exists, so setAccessoryType can use it without a null
        	// check. It is added to the cell only in grouped tables.
        	defaultAccessoryView = new ImageView(context);    		
    		// Only grouped cells get text, image and badge views. In other cells these stay null
    		// and their setters do nothing.
    		if (MobileConst.VIEW_TABLE_TYPE_GROUPED == showType) {
    			mainTextView = new TextView(context);
            	detailTextView = new TextView(context);
            	imageView = new ImageView(context);
            	badgeView = new BadgeView(context);
            	if (mainTextView != null) {
                	mainTextView.setIncludeFontPadding(false);            	
                	mainTextView.setPadding(0, 0, 0, 0);
            		addView(mainTextView);
            	}
            	if (detailTextView != null) {
            		detailTextView.setIncludeFontPadding(false);            	
                	detailTextView.setPadding(0, 0, 0, 0);
            		addView(detailTextView);
            	}
            	if (imageView != null) {
            		addView(imageView);
            	}
            	if (defaultAccessoryView != null) {
            		addView(defaultAccessoryView);
            	}
            	if (badgeView != null) {
            		addView(badgeView);
            	}
    		}
    	}
    	
    	public void setContentView(View contentView, int finalHandle,
    			int finalSection, int finalRow) {
    		// Setting the same view again does nothing, which avoids detaching and re-adding it on
    		// each bind.
    		if (this.contentView == contentView) {
    			return;
    		}
    		
    		// The old content is removed only if this cell still holds it, since native may
    		// already have moved it into another cell.
    		if (this.contentView != null && this == this.contentView.getParent()) {
    			((ViewGroup)this.contentView.getParent()).removeView(this.contentView);
    		}
    		this.contentView = contentView;
    		if (this.contentView != null) {
    			ViewGroup parent = (ViewGroup)this.contentView.getParent();
                // A view can have only one parent, so the new content is first removed from
                // wherever it is before being added here.
                if (parent != this) {
                    if (parent != null) {
                        parent.removeView(this.contentView);
                    }
                    
                    addView(this.contentView);
                }
            }
    	}
    	
    	public void setAccessoryView(View accessoryView, int listViewWidth) {
    		// An animated background on the outgoing accessory is stopped before that accessory is
    		// removed.
    		if (this.accessoryView != null && this == this.accessoryView.getParent()) {
    			Drawable drawable = this.accessoryView.getBackground();
    			if (drawable != null && drawable instanceof AnimationDrawable) {
    				((AnimationDrawable)drawable).stop();
    			}
    			((ViewGroup)this.accessoryView.getParent()).removeView(this.accessoryView);
    		}
    		this.accessoryView = accessoryView;
    		if (this.accessoryView != null) {
    			ViewGroup parent = (ViewGroup)this.accessoryView.getParent();
    			if (parent != null) {
                    parent.removeView(this.accessoryView);
    			}
                    
                // Unlike content views, the accessory is always removed and re-added, even when
                // the same view is passed again.
                addView(this.accessoryView);

    			int width = listViewWidth - dip2px(20);
    			ViewGroup.LayoutParams param = this.accessoryView.getLayoutParams();
    			// The view must already have layout params, as every view from createView does.
    			// Its width is capped at half of the list width minus 20dp.
    			int accessoryWidth = param.width;
    			if (accessoryWidth > width / 2) {
					accessoryWidth = width / 2;
				}
    			
    			// The right edge sits 10dp inside the list width minus 20dp. For a 400px list at
    			// density 1 and a 250px accessory, the width is capped to 190 and x = 380 - 200 =
    			// 180. The vertical centre uses the row height set earlier.
    			this.accessoryView.setLayoutParams(new AbsoluteLayout.LayoutParams(
    					accessoryWidth, param.height, width - (dip2px(10) + accessoryWidth),
    					(height - param.height) / 2));

    			// An animated background on the new accessory starts as soon as it is attached.
    			Drawable drawable = this.accessoryView.getBackground();
    			if (drawable != null && drawable instanceof AnimationDrawable) {
    				((AnimationDrawable)drawable).start();
    			}
    		}
    	}
    	
    	public void setMainText(String text) {
    		if (mainTextView != null) {
    			if (text != null)
    				mainTextView.setText(text);
    			else
    				mainTextView.setText("");
    		}
    	}
    	
    	public void setDetailText(String text) {
    		if (detailTextView != null) {
    			if (text != null)
    				detailTextView.setText(text);
    			else
    				detailTextView.setText("");
    		}
    	}
    	
    	public void setAccessoryType(int type) {
    		accessoryType = type;
            // Disclosure and checkmark types show a packaged drawable. Any other type hides the
            // built-in accessory.
            if (accessoryType == MobileConst.VIEW_TABLE_CELL_ACCESSORY_DISCLOSURE_INDICATOR) {
                 defaultAccessoryView.setBackgroundResource(getResources().getIdentifier("mobile_windows_chevron",
                		 "drawable", getPackageName()));
                 defaultAccessoryView.setVisibility(View.VISIBLE);
            } else if (accessoryType == MobileConst.VIEW_TABLE_CELL_ACCESSORY_CHECKMARK) {
                 defaultAccessoryView.setBackgroundResource(getResources().getIdentifier("mobile_windows_checkmark",
                		 "drawable", getPackageName()));
                 defaultAccessoryView.setVisibility(View.VISIBLE);
            } else {
                 defaultAccessoryView.setVisibility(View.GONE);
            }
    	}
    	
    	public void setCellStyle(int style) {
    		cellStyle = style;
    	}
    	
    	public void setCellSelectionStyle(int style) {
    		cellSelectionStyle = style;
    	}

    	public void setImageResource(String imageName) {
    		// A null or empty name clears hasImage and leaves the image view as it was.
    		// applyLayout then hides it.
    		if ((imageView != null) && (imageName != null) && (!TextUtils.isEmpty(imageName))) {
    			imageView.setVisibility(View.GONE);
    			// A name without '/' is a drawable resource name with everything from the first
    			// dot removed, so "icon.png" looks up "icon". A name with '/' is read as a file
    			// path and decoded from disk.
    			if (-1 == imageName.indexOf('/')) {
    				int index = imageName.indexOf('.');
    				int id;
            		if (-1 == index) {
            			id = getResources().getIdentifier(imageName, "drawable", getPackageName());
            		} else {
            			id = getResources().getIdentifier(imageName.substring(0, index),
            					"drawable", getPackageName());
            		}
        		
            		((ImageView)imageView).setImageResource(id);
    			} else {
    				File f = new File(imageName);
    				if (f.exists()) {
    					Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());

    					((ImageView)imageView).setImageBitmap(bitmap);
    				}
    			}
        		
        		hasImage = true;
    		} else {
    			hasImage = false;
    		}
    	}
    	
    	public void setHeight(int iHeight) {
    		height = iHeight;
    	}
    }
    
    // Loading view
    public class UILoading extends AbsoluteLayout {
    	private TextView mText;
    	private BorderView mGif;
    	
    	public UILoading(Context context) {
    		super(context);
    		
    		setBackgroundResource(getResources().getIdentifier("mobile_windows_rounded", 
					"drawable", getPackageName()));
    		    		    		
    		mText = new TextView(context);
    		// The indicator is added before the text, so the text draws on top of it.
    		mGif = new BorderView(context);
            if (mText != null) {
            	addView(mGif);
            }
            if (mGif != null) {
            	addView(mText);
            	mGif.setBackgroundResource(getResources().getIdentifier("mobile_windows_activity_indicator",
            			"drawable", getPackageName()));

            	// The indicator background must be an AnimationDrawable for this cast. If the
            	// resource is missing, the background is cleared, so it is null and nothing is
            	// started.
            	AnimationDrawable mAnimationDrawable = (AnimationDrawable)mGif.getBackground();
            	if (mAnimationDrawable != null) {
            		mAnimationDrawable.start(); 
            	}
            }
    	}
    	
    	public void setText(String t) {
    		mText.setText(t);
    	}
    	
    	public void setTextColor(int color) {
    		mText.setTextColor(color);
    	}
    	
    	public void applyLayout() {
    		// A 170dp square centred using the window size measured in onCreate. At density 2 in a
    		// 720 x 1280 window, the box is 340px at left 190 and top 470.
    		int width = dip2px(170);
            int height = dip2px(170);
            int left = (getDisplayRealWidth() - width) / 2;
            int top = (getDisplayRealHeight() - height) / 2;
    		
    		setLayoutParams(new AbsoluteLayout.LayoutParams(width, height, 
                    left, top));

            int gifSize = dip2px(20);
            // This offset is in raw pixels, not dp. At density 2 the 40px indicator sits at y =
            // (340 - 20 - 40) / 2 = 140.
            int textTop = 20;
            if (mGif != null) 
                mGif.setLayoutParams(new AbsoluteLayout.LayoutParams(gifSize, gifSize, (width - gifSize) / 2, (height - textTop - gifSize) / 2));
            if (mText != null) { 
                // The text band is 40dp high and ends 11dp above the bottom of the box.
                mText.setLayoutParams(new AbsoluteLayout.LayoutParams(width, dip2px(40), 0, height - dip2px(40 + 11)));
                mText.setGravity(Gravity.CENTER);
                mText.setTextColor(0xffffffff);
            }
    	}
    	
    }

	/**
	 * Subtracted from raw touch Y values and from the height sent to native. It is 0 while the
	 * status bar is hidden.
	 */
	private int mStatusBarHeight;
	private int mNavigationBarHeight;
	/**
	 * Window size read once from the measuring layout in onCreate. It stays 0 when the intent asks
	 * the activity not to set its own content view.
	 */
	private int mWindowWidth;
	private int mWindowHeight;
	/**
	 * Maps each handle to its view. createView adds entries and destroyView removes them. Handle 0
	 * is not stored here, because createView treats parent 0 as mContainer.
	 */
	private Map<Integer, View> mViewMap;
	/**
	 * Maps each handle to its VIEW_REALTYPE kind. Many helpers unbox this value directly, so a
	 * handle used with them must have an entry.
	 */
	private Map<Integer, Integer> mViewRealTypeMap;
	/**
	 * Maps each timer id to its live repeating runnable. setTimer and destroyTimer keep at most
	 * one runnable per id.
	 */
	private Map<Integer, MyTimer> mRunnableMap;
	private Map<Integer, MyThread> mThreadMap;
	private AbsoluteLayout mContainer;

	/**
	 * Animations queued per handle between prepareAnimationSet and flushAnimationSet, so that all
	 * of them start in one pass.
	 */
	private Map<Integer,AnimationSet> mAnimationSetMap;
	
	/**
	 * Created in onCreate on the main thread, so every runnable posted to it runs there.
	 */
	private Handler mHandler;
	private SyncImageLoader mSyncImageLoader;

	/**
	 * Full-screen frame shown first only so that the window size can be read. mContainer replaces
	 * it as the content view.
	 */
	private FrameLayout mTestScreenLayout;
	private boolean mNeedSetContentView = true;

	// Reports network changes to native with the current network type.
	BroadcastReceiver mNetworkStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The network type is narrowed to int for the action parameter.
			nativeOnAction(MobileWindowsActivity.this, MobileConst.ACTION_NETWORK_CHANGED, (int)getNetworkType(), 0);
		}
	};

	private PowerManager.WakeLock wakeLock = null;

	/**
	 * The boolean result is used in two ways: touch listeners return it to consume the gesture,
	 * and surfaceDestroyed waits for a frame in progress only when it is true.
	 */
	private native boolean nativeOnNotifyView(MobileWindowsActivity mobileWindowsActivity,
			int notifyCode, int viewNumber, float d, float e);

	/**
	 * The boolean result decides whether start-up succeeded, whether Back is consumed, and whether
	 * a timer keeps repeating.
	 */
	private native boolean nativeOnAction(MobileWindowsActivity mobileWindowsActivity,
			int action, int param_i, int param_j);

	private native String nativeOnGetWebPageUrl(MobileWindowsActivity mobileWindowsActivity,
			int handle);

	private native String nativeOnGetHandleDebugName(MobileWindowsActivity mobileWindowsActivity,
			int handle);

	private native void nativeOnWebPageProgressChange(MobileWindowsActivity mobileWindowsActivity,
			int handle, int progress);
	
	private native int nativeOnTableViewRowSelected(MobileWindowsActivity mobileWindowsActivity,
			int handle, int section, int row);
	
	private native int nativeOnGetTableViewType(MobileWindowsActivity mobileWindowsActivity,
			int handle);

	private native int nativeOnGetTableViewSectionCount(MobileWindowsActivity mobileWindowsActivity,
			int handle);

	private native int nativeOnGetTableViewSectionRowCount(MobileWindowsActivity mobileWindowsActivity,
			int handle, int section);
	
	private native int nativeOnGetTableViewRowHeight(MobileWindowsActivity mobileWindowsActivity,
			int handle, int section, int row);

	private native int nativeOnGetTableViewStyle(MobileWindowsActivity mobileWindowsActivity,
			int handle, int section, int row);

	private native int nativeOnGetTableViewSelectionStyle(MobileWindowsActivity mobileWindowsActivity,
			int handle, int section, int row);

	private native int nativeOnGetTableViewAccessoryView(MobileWindowsActivity mobileWindowsActivity,
			int handle, int section, int row);

	private native int nativeOnGetTableViewAccessoryType(MobileWindowsActivity mobileWindowsActivity,
			int handle, int section, int row);

	private native int nativeOnGetTableViewCleanBackground(MobileWindowsActivity mobileWindowsActivity,
			int handle, int section, int row);

	private native String nativeOnGetTableViewImage(MobileWindowsActivity mobileWindowsActivity,
			int handle, int section, int row);

	private native String nativeOnGetTableViewMainText(MobileWindowsActivity mobileWindowsActivity,
			int handle, int section, int row);

	private native String nativeOnGetTableViewDetailText(MobileWindowsActivity mobileWindowsActivity,
			int handle, int section, int row);

	private native int nativeOnGetTableViewRowBadge(MobileWindowsActivity mobileWindowsActivity,
			int handle, int section, int row);

	/**
	 * Receives the cell's current content view handle, or 0, and returns the handle of the view to
	 * show, or 0 or less for none.
	 */
	private native int nativeOnGetTableViewContentView(MobileWindowsActivity mobileWindowsActivity,
			int handle, int section, int row, int contentViewHandle);

	private native void nativeOnShowTableViewRow(MobileWindowsActivity mobileWindowsActivity,
			int handle, int section, int row, int contentViewHandle);

	private native void nativeOnHideTableViewRow(MobileWindowsActivity mobileWindowsActivity,
			int handle, int section, int row);
	
	private native int nativeOnGetTableViewReuseIdentifierCount(MobileWindowsActivity mobileWindowsActivity,
			int handle);
	
	private native String nativeOnGetTableViewReuseIdentifier(MobileWindowsActivity mobileWindowsActivity,
			int handle, int section, int row, int role);

	private native String nativeOnGetTableViewFooterText(MobileWindowsActivity mobileWindowsActivity,
			int handle, int section);

	private native String nativeOnGetTableViewHeaderText(MobileWindowsActivity mobileWindowsActivity,
			int handle, int section);

	private native void nativeOnSetSurface(MobileWindowsActivity mobileWindowsActivity,
			int handle, Surface surface);

	private native void nativeOnLockOpenGL(MobileWindowsActivity mobileWindowsActivity,
			int handle);

	private native void nativeOnUnlockOpenGL(MobileWindowsActivity mobileWindowsActivity,
			int handle);
	
	private native void nativeOnQrcode(MobileWindowsActivity mobileWindowsActivity,
			int handle, String qrcode);


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the intent sets this extra to false, no content view is set, the window size stays
		// 0, and realStart runs at once.
		mNeedSetContentView = getIntent().getBooleanExtra("mobileWindowsNeedSetContentView", true);
		
		// Orientation is fixed at first. enableAutoRotate and setScreenOrientation can change it
		// later.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		Drawable drawable = new ColorDrawable(0);
		getWindow().setBackgroundDrawable(drawable);

        // Pan mode moves the window rather than resizing it when the keyboard opens, so the size
        // sent to native stays valid.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		mContainer = new BorderView(this);
		mContainer.setId(0);
		// The maps are created before native can be called, because every helper reads them.
		mViewMap = new HashMap<Integer, View>();
		mAnimationSetMap = new HashMap<Integer, AnimationSet>();
		mViewRealTypeMap = new HashMap<Integer, Integer>();
		mRunnableMap = new HashMap<Integer, MyTimer>();
		mThreadMap = new HashMap<Integer, MyThread>();
		
		mHandler = new Handler();
		mSyncImageLoader = new SyncImageLoader(this, mHandler);
		
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		mTestScreenLayout = new FrameLayout(this);
		mTestScreenLayout.setLayoutParams(layoutParams);
		mTestScreenLayout.setId(0);
		if (mNeedSetContentView) {
			setContentView(mTestScreenLayout);
		}
		
		mStatusBarHeight = 0;
		if (mNeedSetContentView) {
			// The posted runnable runs after the measuring layout has been attached, so its width
			// and height are the laid-out window size. Only then is the real container shown and
			// native started.
			mTestScreenLayout.post(new Runnable() {
				@Override
				public void run() {					
					mWindowWidth = mTestScreenLayout.getWidth();
					mWindowHeight = mTestScreenLayout.getHeight();
					
					if (mNeedSetContentView) {
						setContentView(mContainer);	
					}
					
					realStart();
				}
			});
		} else {
			realStart();
		}
	}
	
	private void realStart() {	
		// Native gets the window height minus the status bar offset, which is 0 at this point.
		final boolean result = nativeOnAction(this, MobileConst.ACTION_CREATE, mWindowWidth, mWindowHeight - mStatusBarHeight);
	    
	    // start failed, schedule a restart and exit.
	    if (!result) {
	        Intent intent = getIntent();
	        PendingIntent restartIntent = PendingIntent.getActivity(MobileWindowsActivity.this, 123456, intent,
	        Intent.FLAG_ACTIVITY_NEW_TASK);
	        
	        AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
	        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent);
	        System.exit(0);
	        return; 
	    }
	    
	    // listen network state.
	    if (mNetworkStateReceiver != null) {
	        IntentFilter filter = new IntentFilter();
	        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
	        registerReceiver(mNetworkStateReceiver, filter);
	    }
	}
	

	public View getContainerView() {
        return mContainer;   
	}
	
	private void enableAutoRotate(boolean enabled) {
	    if (enabled) {
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	    } else {
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
	    }
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}

    /**
     * Returns the window width measured at start-up, not the physical display width.
     */
    private int getDisplayRealWidth() {
        return mWindowWidth;
    }

    // get screen size, it represents the size of screen, and will not detect the input's size.
    private int getScreentHeight() {
        // Starts from the display metrics height, then asks for the raw height through reflection:
        // getRawHeight on API 14 to 16, getRealSize from API 17. If reflection fails, the metrics
        // value is kept.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int height = dm.heightPixels;
        if (Build.VERSION.SDK_INT >= 14 &&
                Build.VERSION.SDK_INT < 17) {
            try {
                Method mGetRawH = Display.class.getMethod(
                        "getRawHeight");
                height = (Integer) mGetRawH.invoke(display);
            } catch (Exception e1) {
            }
        } else if (Build.VERSION.SDK_INT >= 17) {
            try {
                Point p = new Point();
                Method method = Display.class.getMethod(
                        "getRealSize", Point.class);
                method.invoke(display, p);
                height = p.y;
            } catch (Exception e3) {
            }
        }

        return height;
    }
    
    /**
     * Starts from the framework's config_showNavigationBar flag. The qemu.hw.mainkeys system
     * property, read through the hidden SystemProperties class, overrides it: "1" means no
     * navigation bar and "0" forces one.
     */
    private static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }

        try {
            Class<?> systemPropertiesClass = Class
                    .forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass,
                    "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }

        return hasNavigationBar;

    }
    
    /**
     * Returns the framework navigation_bar_height dimension in pixels, or 0 when the device has no
     * bar or the dimension is missing.
     */
    private static int getNavigationBarHeight(Context context) {
        Resources rs = context.getResources();
    	int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");

    	int navigationBarHeight = 0;
    	if (id > 0 && checkDeviceHasNavigationBar(context)) {
            navigationBarHeight = rs.getDimensionPixelSize(id);
        }

    	return navigationBarHeight;
    }
    
    private int getDisplayRealHeight() {
    	return mWindowHeight;
    }
    
	private void tellDisplaySizeChanged() {
		// Uses the same width and height formula as ACTION_CREATE, so native sees the usable
		// height after a status bar change.
		nativeOnAction(this, MobileConst.ACTION_RESIZE, getDisplayRealWidth(), getDisplayRealHeight() - mStatusBarHeight);
	}
	
	/**
	 * Reads the framework status_bar_height dimension. If that is missing or zero, it falls back
	 * to 25dp rounded up; at density 1.5 that is ceil(37.5) = 38.
	 */
	public long getStatusBarHeight() { 
		int result= 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android"); 
		if (resourceId > 0) { 
			result = getResources().getDimensionPixelSize(resourceId); 
        }
        
        if (result > 0) {
        	return result;
        } else {
        	return (long)Math.ceil(25 * getResources().getDisplayMetrics().density);
        }
    }
	
	// Activity life cycle.
	
	@Override
	public void onStart() {
		// Each lifecycle callback forwards its matching action to native after the superclass
		// call.
		super.onStart();
		nativeOnAction(this, MobileConst.ACTION_START, 0, 0);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		nativeOnAction(this, MobileConst.ACTION_RESUME, 0, 0);
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		nativeOnAction(this, MobileConst.ACTION_RESTART, 0, 0);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		nativeOnAction(this, MobileConst.ACTION_PAUSE, 0, 0);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		nativeOnAction(this, MobileConst.ACTION_STOP, 0, 0);
	}
	
	@Override
	public void onDestroy() {
		// Native is told before the receiver is unregistered and before the superclass call. The
		// unregister is guarded because it throws when the receiver was never registered, as when
		// start-up failed.
		nativeOnAction(this, MobileConst.ACTION_DESTROY, 0, 0);
		
		// unlisten only when mNetworkStateReceiver not null
		if (null != mNetworkStateReceiver) {
			try {
				unregisterReceiver(mNetworkStateReceiver);
			} catch (Exception e) {
			}
		}
		
		super.onDestroy();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key is consumed when native handles it.
		if (keyCode == KeyEvent.KEYCODE_BACK && nativeOnAction(this, MobileConst.ACTION_KEYDOWN_BACK, 0, 0)) {
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	private void appExit() {
		// finish is called first, and the kill is posted so the current message, including the
		// finish request, completes before the process ends.
		finish();
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		}, 0);
	}

	// Global message loop.
	public class MyTimer implements Runnable {
		public int mTimer;
		public int millisecond;
		/**
		 * Set by destroyTimer. An already posted run still happens once, then returns at this
		 * check without calling native or reposting.
		 */
		public boolean mCanceled;
		
		public MyTimer(int timer, int milli) {
			mTimer = timer;
			millisecond = milli;
			mCanceled = false;
		}

	    @Override
		public void run() {
	    	if (mCanceled) {
	    		return;
	    	}
	    	
	    	if (!nativeOnAction(MobileWindowsActivity.this, MobileConst.ACTION_TIMER, mTimer, millisecond)) {
	    		mRunnableMap.remove(mTimer);
	    		return;
	    	}
	    	
	    	// 固定时间循环。

	    	mHandler.postDelayed(this, millisecond);
	    }
		
	}
	
	/**
	 * Low-priority thread that carries its caller's id. createThread supplies the run method.
	 */
	public class MyThread extends Thread {
		public int mThread;
		
		public MyThread(int thread) {
			super();
			setPriority(Thread.MIN_PRIORITY);
			
			mThread = thread;
		}
	}

    private void requestRender(int viewNumber) {
    }
    
    /**
     * Surface that native draws into row by row through the holder's Canvas. beginRender locks the
     * canvas, commitLine writes rows, endRender posts the frame, and surfaceDestroyed waits on
     * mLock for a frame in progress.
     */
    class MobileGLSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    	
        public Object mLock;
    	private final int mEGLContextClientVersion;
        public Thread mOpenGLThread;
        private EGL10 mEgl;
        private EGLDisplay mEglDisplay;
        private EGLSurface mEglSurface;
        private EGLContext mEglContext;
        private SurfaceHolder mHolder;
        private EGLConfig mEglConfig;
        private boolean mSizeChanged;
        private int mSizeWidth;
        private int mSizeHeight;
    	private boolean mCanRender;
    	private boolean mQuitRender;
    	private boolean mNeedDestroy;
    	private long mLastMask;
        private boolean mInitCalled;
        private boolean mStoped;
        private boolean mSetuped;
        private boolean mNeedSetup;
    	private Canvas mCanvas;
    	private IntBuffer mTextures;

    	public MobileGLSurfaceView(Context context, int finalHandle) {
    		super(context);
    		
    		mEGLContextClientVersion = 0;
    		mLock = new Object();
    		mTextures = IntBuffer.allocate(1);
    		setId(finalHandle);
    		mEglDisplay = null;
    		mEglSurface = null;
    		mEglContext = null;
    		mHolder = null;
    		mEglConfig = null;
            mOpenGLThread = null;
            mSizeChanged = false;
            mSizeWidth = 0;
            mSizeHeight = 0;
    		mCanRender = false;
    		mQuitRender = false;
    		mNeedDestroy = false;
    		mLastMask = 0;
            mInitCalled = false;
            mStoped = false;
            mSetuped = false;
            mNeedSetup = true;
    		mCanvas = null;
    		
    		// Install a SurfaceHolder.Callback so we get notified when the
	        // underlying surface is created and destroyed

	        SurfaceHolder holder = getHolder();		
			// The surface is a normal 32-bit RGBA surface, matching the four bytes per pixel that
			// commitLine reads.
			holder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
			holder.setFormat(PixelFormat.RGBA_8888);
	        holder.addCallback(this);
    	}
    	
    	public void quitRender() {
    		synchronized (mLock) {
        		mQuitRender = true;
    		}
    	}

        @Override
        public void onWindowFocusChanged(boolean hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus);
        }
    	
        public boolean createOpenGLSurface() {			
			return true;
        }
    	
    	public long getOpenGLWidth() {
    		synchronized(mLock) {
    			return mSizeWidth;
    		}
    	}
    	
    	public long getOpenGLHeight() {
    		synchronized(mLock) {
    			return mSizeHeight;
    		}
    	}
    	
    	public long beginRender() {
    		// Returns 0 when no surface has been reported yet or it was destroyed, or when the
    		// canvas cannot be locked, and a nonzero value otherwise. The canvas stays locked
    		// until endRender.
    		synchronized (mLock) {
        		if (mHolder == null) {
        			return 0;
        		}

        		mCanvas = mHolder.lockCanvas();
        		if (mCanvas == null) {
        			return 0;
        		}
        		return 4;
    		}
    	}
    	
    	public void commitLine(int width, int y_pos, byte [] colors, int colorsOffset) {
    		// Reads mCanvas without the lock, so it must only be called between a successful
    		// beginRender and endRender. colors must hold at least width * 4 bytes from index 0.
    		if (mCanvas != null) {
    			int [] colorArray = new int[width];
    			int index = 0;
    			for (int i = 0; i < width; ++i) {
    				// Each group of four bytes becomes one ARGB pixel, with the first byte as
    				// alpha. Bytes FF, 10, 20, 30 give 0xFF102030: opaque, red 0x10, green 0x20,
    				// blue 0x30.
    				colorArray[i] = (colors[0 + index + 3] & 0xFF) | ((colors[0 + index + 2] & 0xFF) << 8) |
    						((colors[0 + index + 1] & 0xFF) << 16) | ((colors[0 + index] & 0xFF) << 24);
    				index += 4;
    			}
    			
                // Commit line buffer to the surface.
      		    mCanvas.drawBitmap(colorArray, 0, width, 0, y_pos, width, 1, true, null);
    		}
    	}
    	
    	public long endRender(boolean needSetBuffer, int width, int height) {
    		synchronized (mLock) {
        		// Posts the frame and clears mCanvas under the lock. notifyAll then wakes a
        		// surfaceDestroyed call that is waiting for the frame to finish.
        		if (mCanvas != null) {
            		mHolder.unlockCanvasAndPost(mCanvas);
            		mCanvas = null;
        		}
        		
				mLock.notifyAll();
				return 0;
    		}
    	}

        public void cleanupOpenGL() {
        }
    	
		public void destroyOpenGLSurface() {
		}

		public boolean makeOpenGLSurfaceCurrent() {
			return true;
		}

		public void stopOpenGL() {
		}

		public boolean setupOpenGL() {
			return true;
		}

		public void resumeOpenGL() {
		}
    
        protected void stopDrawing() {
        }

        @Override
        protected void onDetachedFromWindow() {
        }

    	@Override
		public void surfaceChanged(SurfaceHolder holder, int format, 
				   int w, int h) {
			// The holder is stored only once the surface has a size, so beginRender returns 0
			// until this has been called.
			mHolder = holder;
    	}
    	
        @Override
        public void surfaceCreated(SurfaceHolder holder) { 
        }
    	
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        	// A surface must not be drawn after this callback returns. While a frame is in
        	// progress and native returns true, this waits, which releases mLock so that endRender
        	// can finish the frame.
        	synchronized (mLock) {
        		if (mCanvas != null) {
        			if (nativeOnNotifyView(MobileWindowsActivity.this, MobileConst.VIEW_NOTIFY_OPENGL_CONTEXT_CHANGED,
        					getId(), 0, 0)) {
        				while (mCanvas != null) {
        					try {
        						mLock.wait();
        					} catch (InterruptedException e) {
				                // The interrupt flag is restored and the loop keeps waiting until
				                // the frame is posted.
				                Thread.currentThread().interrupt();
        					}
        				}
        			} 
        		}
        		
        		// Clearing the holder makes every later beginRender return 0.
        		mHolder = null;
			}
        }
    
	}

    /**
     * Surface that stretches a bitmap over its whole area. mLock guards the surface size, the
     * holder and the pause flag, and a render thread may be attached through setViewSurfaceRender.
     */
    public class MobileSurfaceView extends SurfaceView implements SurfaceHolder.Callback 
    {
        public Object mLock;
        private int mCanvasWidth;
        private int mCanvasHeight;
        private int mBitmapWidth;
        private int mBitmapHeight;
        public Thread mRenderThread;
        private boolean mPause;
        private SurfaceHolder mHolder;
        private Matrix mMatrix;
        
    	public MobileSurfaceView(Context context)
    	{
    		super(context);
            
            mLock = new Object();
            mCanvasWidth = 0;
            mCanvasHeight = 0;
            mBitmapWidth = 0;
            mBitmapHeight = 0;
            mRenderThread = null;
            mPause = false;
            mMatrix = null;
            mHolder = getHolder();
            mHolder.setFormat(PixelFormat.RGBA_8888);
            mHolder.addCallback(this);
      }

    	public void setPause(boolean pause) {
    		synchronized (mLock) {
    			mPause = pause;
    		}
    	}
    	
    	public void scaleDrawBitmap(Bitmap bitmap, int width, int height) {
    		synchronized (mLock) {
    			// Frames are dropped while there is no surface, while its size is unknown, or
    			// while the view is paused by stopView.
    			if (mHolder == null || mCanvasWidth == 0 || mCanvasHeight == 0 || mPause) {
    				return;
    			}
    			
    	        Canvas canvas = null;
    	        try {
    	            canvas = mHolder.lockCanvas(null);
    	            if (canvas == null)
    	        	    return;
    	            
	                // The scale matrix is rebuilt only when the bitmap size changes or after
	                // surfaceChanged resets the stored size. A 540 x 960 bitmap on a 1080 x 1920
	                // surface scales by 2 on both axes; unequal ratios stretch the image.
	                if (mMatrix == null || mBitmapWidth != width || mBitmapHeight != height) {
		        	    mMatrix = new Matrix();
		        	    if (mMatrix != null) {
			        	    mMatrix.setScale((float)((double)mCanvasWidth / (double)width), 
			        	    				 (float)((double)mCanvasHeight / (double)height)); 
		        	    	mBitmapWidth = width;
		        	    	mBitmapHeight = height;
		        	    }
	                }
	        		// The draw happens while mLock is held, so surfaceDestroyed cannot clear the
	        		// holder in the middle of a frame.
	        		canvas.drawBitmap(bitmap, mMatrix, null);
                
    			} catch (IllegalArgumentException e) {
        	          e.printStackTrace();
    	        } finally {
    	          if (canvas != null) {
    	              mHolder.unlockCanvasAndPost(canvas);
    	          } 
    	        }
    	        
    		}
    	}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			synchronized (mLock) {
				mCanvasWidth = width;
				mCanvasHeight = height;
				
				// Zeroing the stored bitmap size forces a new matrix for the new surface size.
				mBitmapWidth = 0;
				mBitmapHeight = 0;
				mHolder = holder;
			}
			// Views still without a handle id (the default id is negative) are not reported to
			// native.
			if (getId() > 0) {
				nativeOnNotifyView(MobileWindowsActivity.this, MobileConst.VIEW_NOTIFY_OPENGL_CONTEXT_CHANGED,
						getId(), 0, 0);
			}
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			synchronized (mLock) {
				mHolder = null;
			}
		}
    }
    
    /**
     * Hour wheel from 0 to 23 and minute wheel from 0 to 59. Both start at 0, so each item index
     * equals its value. Any change notifies native, which reads the time back through getViewTime.
     */
    class WheelTimePicker extends AbsoluteLayout {
    	LinearLayout lytdate;
    	final WheelView hour = new WheelView(MobileWindowsActivity.this);
    	final WheelView minute = new WheelView(MobileWindowsActivity.this);

    	public WheelTimePicker(Context context, final int handle) {
    		super(context);

    		lytdate = new LinearLayout(context);
    		lytdate.addView(hour, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
    				LayoutParams.WRAP_CONTENT, 1.0f));
    		lytdate.addView(minute, new LinearLayout.LayoutParams(
    				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
    		addView(lytdate, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
    				LayoutParams.WRAP_CONTENT, 1.0f));

    		OnWheelChangedListener listener = new OnWheelChangedListener() {  
    			@Override
    			public void onChanged(WheelView wheel, int oldValue, int newValue) {
    				nativeOnNotifyView(MobileWindowsActivity.this, MobileConst.VIEW_NOTIFY_EDITCHANGED,
    						handle, 0, 0);
    			}
    		};

    		// The last argument is the item that the adapter draws highlighted, not the wheel's
    		// selected item.
    		hour.setViewAdapter(new DateNumericAdapter(context, 0, 23, 8));
    		minute.setViewAdapter(new DateNumericAdapter(context, 0, 59, 0));
    		hour.addChangingListener(listener);
    		minute.addChangingListener(listener);
    	}

    	public int getCurrentHour() {
    		return hour.getCurrentItem();
    	}

    	public int getCurrentMinute() {
    		return minute.getCurrentItem();
    	}

    	public void setCurrentHour(int h) {
    		hour.setCurrentItem(h, true);
    	}

    	public void setCurrentMinute(int m) {
    		minute.setCurrentItem(m, true);
    	}
	}
    
    /**
     * Year, month and day wheels. Years cover the current year plus or minus NoOfYear, months are
     * "01" to "12" at index month - 1, and days run from 1 up to the length of the month held in
     * cal.
     */
    class WheelDatePicker extends AbsoluteLayout {
    	private Calendar cal;
    	LinearLayout lytdate;
    	final WheelView year = new WheelView(MobileWindowsActivity.this);
    	final WheelView month = new WheelView(MobileWindowsActivity.this);
    	final WheelView day = new WheelView(MobileWindowsActivity.this);
    	private int NoOfYear = 40;
    	private int beginOfYear = 0;

    	public WheelDatePicker(Context context, final int handle) {
    		super(context);

    		lytdate = new LinearLayout(context);
    		lytdate.addView(year, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
    				LayoutParams.WRAP_CONTENT, 1.0f));
    		lytdate.addView(month, new LinearLayout.LayoutParams(
    				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0.8f));
    		lytdate.addView(day, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
    				LayoutParams.WRAP_CONTENT, 1.2f));
    		addView(lytdate, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
    				LayoutParams.WRAP_CONTENT, 1.0f));
    		
    		OnWheelChangedListener listener = new OnWheelChangedListener() {  
    			@Override
    			public void onChanged(WheelView wheel, int oldValue, int newValue) {
    				nativeOnNotifyView(MobileWindowsActivity.this, MobileConst.VIEW_NOTIFY_EDITCHANGED,
    						handle, 0, 0);
    			}
    		};

    		// calendar date
    		cal = Calendar.getInstance();
    		int curMonth = cal.get(Calendar.MONTH);
    		String months[] = new String[] { "01", "02", "03", "04", "05", "06",
    				"07", "08", "09", "10", "11", "12" };
    		month.setViewAdapter(new DateArrayAdapter(context, months, curMonth));
    		month.setCurrentItem(curMonth);
    		month.addChangingListener(listener);


    		beginOfYear = cal.get(Calendar.YEAR);

    		// With the current year 2024, the year wheel spans 1984 to 2064 and index 0 is 1984.
    		year.setViewAdapter(new DateNumericAdapter(context, beginOfYear - NoOfYear, beginOfYear
    				+ NoOfYear, NoOfYear));
    		// This simplifies to NoOfYear, the index of the current year.
    		year.setCurrentItem(beginOfYear - (beginOfYear - NoOfYear));
    		year.addChangingListener(listener);

    		applyDay(year, month, day);
    		day.setCurrentItem(cal.get(Calendar.DAY_OF_MONTH) - 1);
    		day.addChangingListener(listener);
    	}

    	private void applyDay(WheelView yWheel, WheelView mWheel, WheelView dWheel) {
    		// The day range follows cal, which changes only in the constructor and in updateDate.
    		int numDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    		dWheel.setViewAdapter(new DateNumericAdapter(MobileWindowsActivity.this, 1, numDays, cal
    				.get(Calendar.DAY_OF_MONTH) - 1));
    		// Clamps the selected day to the new month length. A wheel on the 31st (index 30) in a
    		// 29-day month moves to min(29, 31) - 1 = index 28, the 29th.
    		dWheel.setCurrentItem(Math.min(numDays, dWheel.getCurrentItem() + 1) - 1, true);
    	}

    	public void updateDate(int year, int month, int day) {
    		// Month arrives 1-based and Calendar months are 0-based. For example, updateDate(2024,
    		// 3, 7) sets cal to 7 March 2024, month index 2 and day index 6.
    		cal.set(year, month - 1, day);
    		this.year.setCurrentItem(year - (beginOfYear - NoOfYear));
    		this.month.setCurrentItem(month - 1);
    		applyDay(this.year, this.month, this.day);
    		this.day.setCurrentItem(cal.get(Calendar.DAY_OF_MONTH) - 1);
    	}

    	public int getYear() {
    		return year.getCurrentItem() + beginOfYear - NoOfYear;
    	}

    	public int getMonth() {
    		return month.getCurrentItem() + 1;
    	}

    	public int getDayOfMonth() {
    		return day.getCurrentItem() + 1;
    	}
	}

	/**
	 * Array adapter that draws the item at currentValue in opaque blue, and every item in bold.
	 */
	private class DateArrayAdapter extends ArrayWheelAdapter<String> {
		int currentItem;
		int currentValue;

		public DateArrayAdapter(Context context, String[] items, int current) {
			super(context, items);
			this.currentValue = current;
			setTextSize(20);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			if (currentItem == currentValue) {
				view.setTextColor(0xFF0000F0);
			}
			view.setTypeface(null, Typeface.BOLD);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			// The index is stored before super.getItem, so that configureTextView, when called for
			// this item, can compare it with the highlighted value.
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}

	/**
	 * Numeric adapter with the same highlight rule as DateArrayAdapter, where the highlighted
	 * value is an item index.
	 */
	private class DateNumericAdapter extends NumericWheelAdapter {
		int currentItem;
		int currentValue;

		public DateNumericAdapter(Context context, int minValue, int maxValue, int current) {
			super(context, minValue, maxValue);
			this.currentValue = current;
			setTextSize(20);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			if (currentItem == currentValue) {
				view.setTextColor(0xFF0000F0);
			}
			view.setTypeface(null, Typeface.BOLD);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}
    
    // Button.
    public class UIButton extends Button { 
    	private int mResid;
    	private int mPressedResId;
    	
    	public UIButton(Context context) {
    		super(context);
    		
    		mResid = 0;
    		mPressedResId = 0;
    	}
    	
    	private void applyBackground() {
    		// A state list is built only when both the normal and the pressed images are known.
    		// Setting just one leaves the current background unchanged.
    		if (mPressedResId <= 0 || mResid <= 0) {
    			return;
    		}
    		
			// The pressed state is added first because a state list uses the first matching entry.
			// The wildcard entry comes last as the default.
			StateListDrawable drawable = new StateListDrawable();
			Resources res = getResources();
			if(mPressedResId > 0){
				drawable.addState(new int[] {android.R.attr.state_pressed},
						res.getDrawable(mPressedResId));
			}
			if(mResid > 0){
				drawable.addState(StateSet.WILD_CARD,
						res.getDrawable(mResid));
			}
			
			setBackgroundDrawable(drawable);
		}

		public void setBackgroundImageResid(int resid){
			mResid = resid;
			
			applyBackground();
		}
		
		public void setBackgroundPressedImageResid(int presid){
			mPressedResId = presid;
			
			applyBackground();
		}
    }
    
    /**
     * Camera preview that scans frames for QR codes only and reports the first non-empty code to
     * native with this view's id.
     */
    public class ZBarReaderView extends CameraPreview implements Camera.PreviewCallback, ZBarConstants {
    	private Camera mCamera;
        private ImageScanner mScanner;
        private boolean mPreviewing;
        
    	public ZBarReaderView(Context context) {
    		super(context);
    		
            mPreviewing = false;
    		
            mScanner = new ImageScanner();
            mScanner.setConfig(0, Config.X_DENSITY, 3);
            mScanner.setConfig(0, Config.Y_DENSITY, 3);
            
            // first disable all symbologies, then enable which we care
            mScanner.setConfig(0, Config.ENABLE, 0);
            // enable qr code
            mScanner.setConfig(Symbol.QRCODE, Config.ENABLE, 1);
    	}
    	
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
        	// presumably Y800 supported by all devices
            Camera.Size size = camera.getParameters().getPreviewSize();
            // An NV21 preview buffer begins with width * height luminance bytes, which is exactly
            // an 8-bit grey Y800 image.
            Image barcode = new Image(size.width, size.height, "Y800");
            barcode.setData(data);
            
            int result = mScanner.scanImage(barcode);
            if (result != 0) {
            	SymbolSet syms = mScanner.getResults();
            	String symbolData;
                // Symbols without data are skipped, and only the first symbol with content is
                // reported for each frame.
                for (Symbol sym : syms) {
                	symbolData = sym.getData();
                    // report the first symbol with content
                    if (!TextUtils.isEmpty(symbolData)) {
                    	nativeOnQrcode(MobileWindowsActivity.this, getId(), symbolData);
                    	return;
                    }
                }
            }
        }
    	
        
        public void startScan() {
        	// A second start while previewing does nothing. If opening the camera fails, the
        	// preview flag stays false, so a later start can try again.
        	if (mPreviewing)
	        	return;            	
	
	        mCamera = null;
	        try{
	            mCamera = Camera.open();
	        } catch (Exception e) {
	        }
	        
	        if (mCamera == null)
	        	return;
	        
	        setCamera(mCamera, this);
	
	        showSurfaceView();
	        mPreviewing = true;
        }
        
        public void stopScan() {
        	if (!mPreviewing)
        		return;

            if(mCamera != null) {
                setCamera(null, null);
                // The preview callback is cleared before stopping and releasing, so that no frame
                // arrives for a released camera.
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.release();
                hideSurfaceView();
                mPreviewing = false;
                mCamera = null;
            }
        }
    }
    
    /**
     * Returning the superclass result, which is false, keeps links loading inside this WebView
     * instead of passing them to other apps.
     */
    public class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}
		
    }
    
	/**
	 * Camera preview that can save one JPEG at a time. While a capture is pending, start and stop
	 * requests are only recorded, and the picture callback replays the latest one.
	 */
	public class MobileCameraPreview extends CameraPreview implements Camera.PreviewCallback {
		private Camera mCamera;
		private boolean mPreviewing = false;
		private boolean mNeedWaitCallback = false;
		private boolean mNeedStart = false;
		private boolean mNeedStop = false;
		private String mTakePictureSavePath = null;

		public MobileCameraPreview(Context context) {
			super(context);

			setAutoFocusEnabled(false);
		}

		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {

		}

		private Camera.PictureCallback mPicture = new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				int angle = 0;
		        // The rotation is chosen from the display rotation: 0 gives 90 degrees, 180 gives
		        // 270, 270 gives 180, and 90 leaves the picture unrotated.
		        switch (getWindowManager().getDefaultDisplay().getOrientation()) {
		        case Surface.ROTATION_0:
		        	angle = 90;
		           break;
		        case Surface.ROTATION_180:
		        	angle = 270;
		           break;
		        case Surface.ROTATION_270:
		        	angle = 180;
		           break;
		        default:
		           break;
		        }

				Bitmap original = BitmapFactory.decodeByteArray(data, 0, data.length);  

			    Matrix matrix = new Matrix();  
			    matrix.postRotate(angle);
			    
			    // Applies the rotation to the whole decoded picture. Write errors are ignored, so
			    // native is notified even when no file was saved.
			    Bitmap result = Bitmap.createBitmap(original, 0, 0,
			    		original.getWidth(), original.getHeight(), matrix, true);

				File file = new File(mTakePictureSavePath);
				
				try {
					FileOutputStream outputStream = new FileOutputStream(file);
					result.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
					outputStream.close();
				} catch (Exception error) {
				}

				// The camera stops its preview when it takes a picture, so the preview is
				// restarted here before any pending request is replayed.
				mCamera.startPreview();
				
				// Clearing the wait flag first lets the replayed startPreview or stopPreview act
				// instead of deferring again. Because each request clears the other's flag, only
				// the latest one is replayed.
				mNeedWaitCallback = false;
				if (mNeedStart) {
					startPreview();
				}
				if (mNeedStop) {
					stopPreview();
				}
				
				nativeOnNotifyView(MobileWindowsActivity.this, MobileConst.VIEW_NOTIFY_EDITCHANGED, getId(), 0, 0);
			}
		};

		public boolean takePicture(String fileName) {
			// Returns false while a capture is pending or when there is no preview, and true once
			// the capture has started. The path is saved for the picture callback.
			if (mNeedWaitCallback)
				return false;
			
			if (!mPreviewing) {
				return false;
			}
			
			mNeedWaitCallback = true;
			mTakePictureSavePath = fileName;
			
			mCamera.takePicture(null, null, mPicture);
			return true;
		}
		
		public void startPreview() {
	        // The request is recorded before the pending check. For example, stop followed by
	        // start during a capture leaves only mNeedStart set, so the preview keeps running
	        // after the picture.
	        mNeedStart = true;
	        mNeedStop = false;
	        
			if (mNeedWaitCallback)
				return;
			
			mNeedStart = false;
	        
			if (mPreviewing)
				return;
			
			mCamera = null;
			try {
				mCamera = Camera.open();
			} catch (Exception e) {
			}

			if (mCamera == null)
				return;

			setCamera(mCamera, this);

			showSurfaceView();
			mPreviewing = true;
			setIsPreviewing(true);
		}

		public void stopPreview() {
	        mNeedStop = true;
	        mNeedStart = false;
	        
			if (mNeedWaitCallback)
				return;
			
			mNeedStop = false;
			
			if (!mPreviewing)
				return;

			// Marks the preview as stopped before releasing the camera, in the same order as
			// stopScan.
			setIsPreviewing(false);

			if (mCamera != null) {
				setCamera(null, null);
				mCamera.setPreviewCallback(null);
				mCamera.stopPreview();
				mCamera.release();
				hideSurfaceView();
				mPreviewing = false;
				mCamera = null;
			}
		}
    }
	
	// Orientations 0 and 1 are ignored.
	private void setScreenOrientation(int orientation) {
		if (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE == orientation ||
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT == orientation) {
			return;
		}
		
		setRequestedOrientation(orientation);
	}

	private void showStatusBar(boolean show) {
		if (show) {
			// The status bar is shown, and its height is recorded as the offset.
			this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			mStatusBarHeight = (int)getStatusBarHeight(); 
		} else {
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			mStatusBarHeight = 0;
		}
		
		// Native is sent the new usable size after the flag change.
		tellDisplaySizeChanged();
	}
	
	private long getScreenOrientation() {
		// Returns the orientation requested by this activity, not the current rotation of the
		// device.
		return getRequestedOrientation();
	}

	private long getTimeZoneOffset() {
		// Raw offset in milliseconds without daylight saving. UTC+8 gives 28800000.
		return TimeZone.getDefault().getRawOffset();
	}
	
	private void flipView(int handle) {
		View view = mViewMap.get(handle);
		if (view == null)
			return;

    	// Rotates from 0 to 90 degrees over 200ms about the view's top-left corner and keeps the
    	// end state. The animation is set rather than started, so it runs when the view next
    	// draws. The reverse mode has no effect with zero repeats.
    	RotateAnimation rAnim = new RotateAnimation(0, 90);
		rAnim.setDuration(200);
		rAnim.setRepeatCount(0);
		rAnim.setRepeatMode(Animation.REVERSE);
		rAnim.setFillAfter(true);

		view.setAnimation(rAnim);
	}
	
	private void unflipView(int handle) {
		View view = mViewMap.get(handle);
		if (view == null)
			return;

    	// RotateAnimation(float fromDegrees, float toDegrees)
		RotateAnimation rAnim = new RotateAnimation(90, 0);
		rAnim.setDuration(200);
		rAnim.setRepeatCount(0);
		rAnim.setRepeatMode(Animation.REVERSE);
		rAnim.setFillAfter(true);

		view.setAnimation(rAnim);
	}
	
	private byte[] loadRawResource(String fileName) {
        // The name is cut at its first dot and looked up in res/raw. An unknown name resolves to
        // 0, opening it throws NotFoundException, and the method returns null, as it also does
        // when reading fails.
        int resourceIndex = 0;
		int index = fileName.indexOf('.');
		if (-1 == index) {
			resourceIndex = getResources().getIdentifier(fileName, "raw", getPackageName());
		} else {
			resourceIndex = getResources().getIdentifier(fileName.substring(0, index),
				"raw", getPackageName());
		}
		
		try {
			InputStream inputStream = getResources().openRawResource(resourceIndex);
			byte[] content;
			
            try {
            	content = new byte[inputStream.available()];
            	
            	inputStream.read(content, 0, content.length);
                return content;
            } catch (IOException e) {
            	return null;
            } finally {
                try {
                	inputStream.close();
                } catch (IOException e) {
                    // don't care
                }
            }
		} catch (Resources.NotFoundException e) {
			return null;
		}
	}
	
	/**
	 * Draws a rounded rectangle, then draws the bitmap with SRC_IN, which keeps bitmap pixels only
	 * where the rectangle was drawn. The corners outside the radius, given in pixels, become
	 * transparent. The fill colour matters only for its alpha.
	 */
	private static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float widthNum) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
		      bitmap.getHeight(), Bitmap.Config.ARGB_8888); 
		if (output == null)
			return null;
		
		Canvas canvas = new Canvas(output);
		
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = widthNum;
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
	
		return output;
	}
	
	private void setViewPageControlPageCount(int handle, int cnt) {
		PageControl pageControl = (PageControl)mViewMap.get(handle);
		if (pageControl == null)
			return;

		pageControl.setPageCount(cnt);
	}

	private void setViewInt(int handle, int intData) {
		// Dispatches on the stored kind: page controls set the page, switches turn on only for 1,
		// sliders set progress, and scroll views move to a page. Other kinds ignore the call.
		Integer type = mViewRealTypeMap.get(handle);
		if (type == null) {
			return;
		}

		if (MobileConst.VIEW_REALTYPE_PAGECONTROL == type) {
			PageControl pageControl = (PageControl)mViewMap.get(handle);
			pageControl.setCurrentPage(intData);
		} else if (MobileConst.VIEW_REALTYPE_SWITCH == type) {
			SlipButton slipButton = (SlipButton)mViewMap.get(handle);
			// Any value other than 1 turns the switch off.
			slipButton.setCheck(intData == 1);
		} else if (MobileConst.VIEW_REALTYPE_SLIDER == type) {
			SeekBar seekbar = (SeekBar)mViewMap.get(handle);
			seekbar.setProgress(intData);
		} else if (MobileConst.VIEW_REALTYPE_SCROLL == type) {
			SwipeView swipeView = (SwipeView)mViewMap.get(handle);
			swipeView.scrollToPage(intData);
		}
	}
	
	private void setViewSliderMax(int handle, int max) {
		SeekBar seekbar = (SeekBar)mViewMap.get(handle);
		if (seekbar == null)
			return;
		
		seekbar.setMax(max);		
	}

	private long getViewInt(int handle) {
		// Reads back the same value that setViewInt writes for each kind, with switches as 1 or 0,
		// and 0 for any other kind.
		Integer type = mViewRealTypeMap.get(handle);
		if (type == null) {
			return 0;
		}

		if (MobileConst.VIEW_REALTYPE_PAGECONTROL == type) {
			PageControl pageControl = (PageControl)mViewMap.get(handle);
			return pageControl.getCurrentPage();
		} else if (MobileConst.VIEW_REALTYPE_SWITCH == type) {
			SlipButton slipButton = (SlipButton)mViewMap.get(handle);
			return slipButton.isChecked() ? 1 : 0;
		} else if (MobileConst.VIEW_REALTYPE_SLIDER == type) {
			SeekBar seekbar = (SeekBar)mViewMap.get(handle);
			return seekbar.getProgress();
		} else if (MobileConst.VIEW_REALTYPE_SCROLL == type) {
			SwipeView swipeView = (SwipeView)mViewMap.get(handle);
			return swipeView.getCurrentPage();
		}

		return 0;
	}

	private long getConfigVal(String key) {
		Log.d("getConfigVal", key);
    	// Values are stored as strings in the private "settings" preferences and parsed as decimal
    	// integers. A stored value must therefore be a number, or parseInt throws.
    	SharedPreferences config = getSharedPreferences("settings",MODE_PRIVATE);
    	
    	if (config != null) {
    		String str = config.getString(key, "");
    		// An unset key returns 0 when its first eight characters match one of the three
    		// prefixes below, so "auto_arming_disabled_2" also gives 0. On this path the key must
    		// be at least eight characters long.
    		if (str.equals("")) {
    			if ("auto_arming_disabled".substring(0, 8).equals(key.substring(0, 8))) {
    				Log.d("getConfigVal", "str");
    				return 0;
    			}
    			
    			if ("auto_disarming_disabled".substring(0, 8).equals(key.substring(0, 8))) {
    				return 0;
    			}
    			
    			if ("auto_notify_disabled".substring(0, 8).equals(key.substring(0, 8))) {
    				return 0;
    			}
    		}
    		Log.d("getConfigVal", str);
    		
    		return Integer.parseInt(str);
    	} else {
    		return -1;
    	}
	}
	
	private long getViewTime(int handle) {
		Integer type = mViewRealTypeMap.get(handle);
		if (type == null) {
			return 0;
		}

		if (MobileConst.VIEW_REALTYPE_TIMEPICKER == type) {
			WheelTimePicker timePicker = (WheelTimePicker)mViewMap.get(handle);
			
			// Packs hour and minute as hour * 100 + minute; 9:05 gives 905.
			return timePicker.getCurrentHour() * 100L + timePicker.getCurrentMinute(); 
		}

		return 0;
	}

	private long getViewDate(int handle) {
		Integer type = mViewRealTypeMap.get(handle);
		if (type == null) {
			return 0;
		}

		if (MobileConst.VIEW_REALTYPE_DATEPICKER == type) {
			WheelDatePicker datePicker = (WheelDatePicker)mViewMap.get(handle);
			
			// The date is packed as year * 10000 + month * 100 + day. For example, 2024, 3, 7 gives
			// 20240307.
			return datePicker.getYear() * 10000L + datePicker.getMonth() * 100L +
					datePicker.getDayOfMonth(); 
		}

		return 0;
	}

	private void setViewDate(int handle, int year, int month, int day) {
		Integer type = mViewRealTypeMap.get(handle);
		if (type == null) {
			return;
		}

		if (MobileConst.VIEW_REALTYPE_DATEPICKER == type) {
			WheelDatePicker datePicker = (WheelDatePicker)mViewMap.get(handle);
			
			// Month and day are 1-based, as getViewDate returns them.
			datePicker.updateDate(year, month, day); 
			
			return;
		}
	}

	private void setViewTime(int handle, int hour, int minute) {
		Integer type = mViewRealTypeMap.get(handle);
		if (type == null) {
			return;
		}

		if (MobileConst.VIEW_REALTYPE_TIMEPICKER == type) {
			WheelTimePicker timePicker = (WheelTimePicker)mViewMap.get(handle);
			
			// Wheel items start at 0, so the hour and minute are used directly as item indexes.
			timePicker.setCurrentHour(hour);
			timePicker.setCurrentMinute(minute);
			
			return;
		}
	}
	
	private void setViewScrollContentSize(int handle, int contentWidth, int contentHeight) {
		SwipeView swipeView = (SwipeView)mViewMap.get(handle);
		if (swipeView == null)
			return;

		swipeView.setScrollContentSize(contentWidth);
	}

	private void appendViewScrollPageView(int handle, final int viewHandle) {
		SwipeView swipeView = (SwipeView)mViewMap.get(handle);
		if (swipeView == null)
			return;
		
		View childView = mViewMap.get(viewHandle);
		if (childView == null)
			return;

		// The page view is detached from any earlier parent and wrapped in a new LinearLayout
		// page, so pages appear in the order they are appended.
		if (childView.getParent() != null) {
			((ViewGroup) childView.getParent()).removeView(childView);
		}
		
		LinearLayout mLinearScrollView = new LinearLayout(this);
		mLinearScrollView.addView(childView);
		swipeView.addView(mLinearScrollView);
	}
	
	private void setViewLayout(int handle, int x, int y, int width, int height) {
		View view = mViewMap.get(handle);
		if (view == null)
			return;
		
        // x and y are relative to the parent, which lays out children by these AbsoluteLayout
        // params.
        view.setLayoutParams(new AbsoluteLayout.LayoutParams(width, height,
                x, y));
	}

	private void clearViewGesturePassword(int handle, int x, boolean result) {
		GestureContentView gestureView = (GestureContentView)mViewMap.get(handle);
		if (gestureView == null)
			return;

		gestureView.clearDrawlineState(x, result);
	}
	
	/**
	 * Builds the view for a native type, records its kind, and adds it to its parent at the given
	 * frame. The view starts hidden and must be shown with showView. A parent of 0 means the root
	 * container; any other parent must be a registered ViewGroup.
	 */
	private void createView(final int handle, int type, int x, int y,
			int width, int height, final int parentHandle) {
		
		View view = null;
		ViewGroup containerView = null;
		if (0 == parentHandle)
			containerView = mContainer;
		else
			containerView = (ViewGroup)mViewMap.get(parentHandle);

		// Types that handle their own input set this to false, so the generic touch forwarding
		// from setViewEventHandler is not installed over their listeners.
		boolean needSetEvent = true;
		switch (type) {
			case MobileConst.VIEW_TYPE_LAYOUT: // layout view
				{
					view = new BorderView(this);
					mViewRealTypeMap.put(handle, MobileConst.VIEW_REALTYPE_ABSOLUTELAYOUT);
				}
				break;

			case MobileConst.VIEW_TYPE_TEXT: // label
				{
					view = new TextView(this);
					TextView text = (TextView)view;

					// Removing font padding and view padding makes the text box match the frame
					// that native measured.
					text.setIncludeFontPadding(false);
					text.setPadding(0, 0, 0, 0);
					mViewRealTypeMap.put(handle, MobileConst.VIEW_REALTYPE_TEXTVIEW);
				}
				break;

			case MobileConst.VIEW_TYPE_IMAGE: // image view
				{
					view = new GifDecoderView(this);
					mViewRealTypeMap.put(handle, MobileConst.VIEW_REALTYPE_GIFDECODERVIEW);
				}
				break;

			case MobileConst.VIEW_TYPE_OPENGL: // GL view
				{
					view = new MobileGLSurfaceView(this, handle);
					mViewRealTypeMap.put(handle, MobileConst.VIEW_REALTYPE_OPENGL);
				}				
				break;

			case MobileConst.VIEW_TYPE_PASSWORD: // password edit
				{
					view = new EditText(this);
					EditText text = (EditText)view;
					text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					view.setBackgroundColor(0);
					mViewRealTypeMap.put(handle, MobileConst.VIEW_REALTYPE_EDITTEXT);
					text.setPadding(0, 0, 0, 0);
					// Each text change in the password field is reported as EDITCHANGED.
					text.addTextChangedListener(new TextWatcher() {
						@Override
						public void afterTextChanged(Editable editable) {
							nativeOnNotifyView(MobileWindowsActivity.this,
									MobileConst.VIEW_NOTIFY_EDITCHANGED,
									handle, 0, 0);
						}

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {
							
						}

						@Override
						public void onTextChanged(CharSequence s,
								int start, int before, int count) {
							
						}
					});
				}
				break;

			case MobileConst.VIEW_TYPE_EDITTEXT: // line edit
			case MobileConst.VIEW_TYPE_EDITAREA: // multi-line edit
				{
					view = new EditText(this);
					view.setBackgroundColor(0);
	
					// multi-line edits are aligned to the top left
					if (MobileConst.VIEW_TYPE_EDITAREA == type) {
						EditText editText = (EditText)view;
						editText.setGravity(Gravity.LEFT | Gravity.TOP);
						editText.setSingleLine(false); 
					}
					
					mViewRealTypeMap.put(handle, MobileConst.VIEW_REALTYPE_EDITTEXT);
					
					EditText text = (EditText)view;
					text.setPadding(0, 0, 0, 0);
					
					// Only the single-line edit reports text changes and handles Enter. An edit
					// area gets neither listener.
					if (MobileConst.VIEW_TYPE_EDITTEXT == type) {
						text.addTextChangedListener(new TextWatcher() {
							@Override
							public void afterTextChanged(Editable editable) {
								nativeOnNotifyView(MobileWindowsActivity.this,
										MobileConst.VIEW_NOTIFY_EDITCHANGED,
										handle, 0, 0);
							}
	
							@Override
							public void beforeTextChanged(CharSequence s,
									int start, int count, int after) {
								
							}
	
							@Override
							public void onTextChanged(CharSequence s,
									int start, int before, int count) {
								
							}
								
						});
						
						// Enter hides the soft input.
						text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
							@Override
							public boolean onEditorAction(TextView v,
									int actionId, KeyEvent event) {
								// Soft keyboard action buttons can send a null event, so only an
								// Enter key event closes the keyboard and is consumed here.
								if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
									showSoftInput(handle, false);
									return true;
								}
								
								return false;
							}
						});
					}
				}
				break;

			case MobileConst.VIEW_TYPE_BADGE: // badge
				{
					view = new BadgeView(this);
					mViewRealTypeMap.put(handle, MobileConst.VIEW_REALTYPE_BADGE);
				}
				break;

			case MobileConst.VIEW_TYPE_DATEPICKER: // date picker
				{
					view = new WheelDatePicker(this, handle);
					mViewRealTypeMap.put(handle, MobileConst.VIEW_REALTYPE_DATEPICKER);
					needSetEvent = false;
				}
				break;

			case MobileConst.VIEW_TYPE_TIMEPICKER: // time picker
				{
					view = new WheelTimePicker(this, handle);
					mViewRealTypeMap.put(handle, MobileConst.VIEW_REALTYPE_TIMEPICKER);
					needSetEvent = false;
				}
				break;

			case MobileConst.VIEW_TYPE_TABLE: // table view
				{
		    		view = new UITableView(this, handle);
		    		mViewRealTypeMap.put(handle, MobileConst.VIEW_REALTYPE_LISTVIEW);
		    		needSetEvent = false;
				}
		        break;

			case MobileConst.VIEW_TYPE_LOADING: // loading
				{
					view = new UILoading(this);
					mViewRealTypeMap.put(handle, MobileConst.VIEW_REALTYPE_LOADING);
					needSetEvent = false;
				}
				break;

			case MobileConst.VIEW_TYPE_SWITCH: // slip button
				{
	                view = new SlipButton(this);
					mViewRealTypeMap.put(handle, MobileConst.VIEW_REALTYPE_SWITCH);
					((SlipButton)view).SetOnChangedListener(
							new SlipButton.SlipButtonChangeListener() {
								@Override
								public void OnChanged(boolean checked) {
									nativeOnNotifyView(MobileWindowsActivity.this, MobileConst.VIEW_NOTIFY_EDITCHANGED, 
											handle, 0, 0);
								}
					});
					needSetEvent = false;
				}
				break;

			case MobileConst.VIEW_TYPE_SLIDER: // slider
				{
					view = new SeekBar(this);
					mViewRealTypeMap.put(handle, MobileConst.VIEW_REALTYPE_SLIDER);

					// The fixed thumb drawable is preferred and the plain one is the fallback. If
					// neither exists, getDrawable(0) throws.
					int resId = this.getResources().getIdentifier(
							"mobile_windows_slider_thumb_fix",
							"drawable", getPackageName()); 
					if (resId == 0)
	    			{
						resId = this.getResources().getIdentifier("mobile_windows_slider_thumb",
							"drawable", getPackageName());
	    			}

					Drawable thumbDrawable = this.getResources().getDrawable(resId);
					((SeekBar)view).setThumb(thumbDrawable);
					((SeekBar)view).setProgressDrawable(this.getResources().getDrawable(
							this.getResources().getIdentifier("mobile_windows_slider_progress",
							"drawable", getPackageName())));
					((SeekBar)view).setThumbOffset(0);
					((SeekBar)view).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					    // Dragging reports EDITBEGIN at touch start and EDITEND at release.
					    // onProgressChanged also runs for setProgress calls, so setViewInt on a
					    // slider sends EDITCHANGED too.
					    @Override 
					    public void onStopTrackingTouch(SeekBar seekBar) { 
							nativeOnNotifyView(MobileWindowsActivity.this, MobileConst.VIEW_NOTIFY_EDITEND, 
									handle, 0, 0);
					    } 

					    @Override 
					    public void onStartTrackingTouch(SeekBar seekBar) {
					    	nativeOnNotifyView(MobileWindowsActivity.this, MobileConst.VIEW_NOTIFY_EDITBEGIN,  
	            					handle, 0, 0); 
					    } 

					    @Override  
					    public void onProgressChanged(SeekBar seekBar, int progress, 
					    		boolean fromUser) {
							nativeOnNotifyView(MobileWindowsActivity.this, MobileConst.VIEW_NOTIFY_EDITCHANGED, 
									handle, 0, 0);
					    } 
					});
					needSetEvent = false;
				}
				break;

			case MobileConst.VIEW_TYPE_ACTIVITYINDICATOR: // activity indicator
				{
					view = new BorderView(this);
					mViewRealTypeMap.put(handle, MobileConst.VIEW_REALTYPE_ABSOLUTELAYOUT);
					((BorderView)view).setBackgroundResource(
							getResources().getIdentifier(
							"mobile_windows_activity_indicator", "drawable", getPackageName()));
				}
				break;

			case MobileConst.VIEW_TYPE_BUTTON: // button
				{
					// A click is reported as MOTION_UP with zero coordinates, instead of passing
					// through the generic touch forwarding.
					view = new UIButton(this);
					mViewRealTypeMap.put(handle, MobileConst.VIEW_REALTYPE_BUTTON);
					
			        ((UIButton)view).setOnClickListener(
			        	new View.OnClickListener()
				        {
				            @Override
				            public void onClick(View v) {
								nativeOnNotifyView(MobileWindowsActivity.this, MobileConst.VIEW_NOTIFY_MOTION_UP, handle, 0, 0);	
				            }
				        }
			        );
			        needSetEvent = false;
				}
				break;

			case MobileConst.VIEW_TYPE_SCROLL: // scroll view
				{
					view = new SwipeView(this);
					mViewRealTypeMap.put(handle, MobileConst.VIEW_REALTYPE_SCROLL);
	
					((SwipeView)view).setOnPageChangedListener(new SwipeView.OnPageChangedListener() {
						@Override
						public void onPageChanged(int page, int totalPages) {
							nativeOnNotifyView(MobileWindowsActivity.this,
									MobileConst.VIEW_NOTIFY_EDITCHANGED,
									handle, 0, 0);
						}
					});
					needSetEvent = false;
				}
				break;

			case MobileConst.VIEW_TYPE_PAGECONTROL: // page control
				{
					view = new PageControl(this);
					mViewRealTypeMap.put(handle, MobileConst.VIEW_REALTYPE_PAGECONTROL);
	
					((PageControl)view).setGravity(Gravity.CENTER);
					needSetEvent = false;
				}
				break;

			case MobileConst.VIEW_TYPE_QRCODEREADER: // qr code reader
				{
					view = new ZBarReaderView(this);
					mViewRealTypeMap.put(handle, MobileConst.VIEW_REALTYPE_ZBARREADER);
				}
				break;

			case MobileConst.VIEW_TYPE_SURFACE: // surface view
				{
					view = new MobileSurfaceView(this);
					view.setBackgroundColor(0);
					mViewRealTypeMap.put(handle, MobileConst.VIEW_REALTYPE_SURFACE);
				}
				break;

			case MobileConst.VIEW_TYPE_WEBPAGE: // web view
				{
		    		view = new WebView(this);
					// The kind is stored as the literal 32 rather than a named constant.
					mViewRealTypeMap.put(handle, 32);
	
					final WebView webView = (WebView)view;
	
					// Load progress from 0 to 100 is passed to native in the first float
					// parameter.
					webView.setWebChromeClient(new WebChromeClient() {
						
						@Override
						public void onProgressChanged(WebView view, int newProgress) {
							if (newProgress == 100){
								nativeOnNotifyView(MobileWindowsActivity.this, MobileConst.VIEW_NOTIFY_WEBPAGE_PROGRESS, handle, newProgress, 0);
							} else {
								nativeOnNotifyView(MobileWindowsActivity.this, MobileConst.VIEW_NOTIFY_WEBPAGE_PROGRESS,
										handle, newProgress, 0);	
							}
						}
		            });
		            
		        	webView.getSettings().setBuiltInZoomControls(true);
		            
		        	webView.requestFocus();
		            
		        	webView.setWebViewClient(new MyWebViewClient());
		        	
		        	// JavaScript is on and built-in zoom controls are enabled for every page view.
		        	webView.getSettings().setJavaScriptEnabled(true);
		        	needSetEvent = false;
				}
				break;

			case MobileConst.VIEW_TYPE_CAMERAPREVIEW: // camera preview
				{
					view = new MobileCameraPreview(this);
					mViewRealTypeMap.put(handle, MobileConst.VIEW_REALTYPE_CAMERAPREVIEW);
				}
				break;

			case MobileConst.VIEW_TYPE_GESTUREPASSWORD: // gesture password
                {
                    view = new GestureContentView(this, false, "", new GestureDrawline.GestureCallBack() {

                        @Override
                        public void onGestureCodeInput(String inputCode) {
                        	nativeOnNotifyView(MobileWindowsActivity.this, MobileConst.VIEW_NOTIFY_EDITCHANGED, 
									handle, 0, 0);
                        }

                        @Override
                        public void checkedSuccess() {
                        }

                        @Override
                        public void checkedFail() {
                        }
                    });
					mViewRealTypeMap.put(handle, MobileConst.VIEW_REALTYPE_GESTURECONTENTVIEW);
					((GestureContentView)view).setParentView(containerView);
					// The parent is handed to the gesture view instead. Clearing containerView
					// stops the common code below from adding the view as well.
					containerView = null;
					needSetEvent = false;
				}
				break;
				
			default:
				// An unknown type creates nothing, so no map entry or kind is recorded for the
				// handle.
				needSetEvent = false;
				break;
		}
		
		if (view != null) {
			// The handle is registered before the view is added, so the listeners installed above
			// can already find it.
			mViewMap.put(handle, view);
			if (containerView != null) {
				containerView.addView(view);
			}
			
	        view.setLayoutParams(new AbsoluteLayout.LayoutParams(width, height,
	                x, y));
	
			// Each view's id is its handle, which is how the touch forwarding and getViewParent
			// report it.
			view.setId(handle);
			view.setVisibility(View.GONE);
			
			if (needSetEvent) {
				setViewEventHandler(view);
			}	
			
			// Tables load their data only once they are registered. The loading view then replaces
			// the given frame with its own centred layout.
			if (MobileConst.VIEW_TYPE_TABLE == type) {
				reloadViewTableData(handle);
			} else if (MobileConst.VIEW_TYPE_LOADING == type) {
				((UILoading)view).applyLayout();
			}
		}
	}

	private void destroyView(int handle) {
		// Handles without a recorded kind are ignored. A registered view must still have a parent
		// for the removal below.
		Integer type = mViewRealTypeMap.get(handle);
		if (type == null) {
			return;
		}
		
		View view = mViewMap.get(handle);
		mViewMap.remove(handle);
		((ViewGroup)view.getParent()).removeView(view);
		
		mViewRealTypeMap.remove(handle);
	}
	
	private void setViewEventHandler(View view) {
		// Raw screen coordinates are sent with the status bar height taken off Y, so a touch at
		// raw Y 300 under a 50px bar arrives as 250. Native's return value decides whether the
		// event is consumed. If ACTION_DOWN is not consumed, this view gets no later events of
		// that gesture.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int finalId = v.getId();
				boolean callNextHandler = false;
						
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						callNextHandler = nativeOnNotifyView(MobileWindowsActivity.this,
								MobileConst.VIEW_NOTIFY_MOTION_DOWN, finalId,
								event.getRawX(), event.getRawY() - mStatusBarHeight);
						break;
						
					case MotionEvent.ACTION_UP:
						callNextHandler = nativeOnNotifyView(MobileWindowsActivity.this,
								MobileConst.VIEW_NOTIFY_MOTION_UP, finalId, 
								event.getRawX(), event.getRawY() - mStatusBarHeight);
						break;
						
					case MotionEvent.ACTION_MOVE:
						callNextHandler = nativeOnNotifyView(MobileWindowsActivity.this, 
								MobileConst.VIEW_NOTIFY_MOTION_MOVE, finalId,
								event.getRawX(), event.getRawY() - mStatusBarHeight);
						break;
						
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_OUTSIDE:
						callNextHandler = nativeOnNotifyView(MobileWindowsActivity.this, 
								MobileConst.VIEW_NOTIFY_MOTION_CANCEL, finalId, 
								event.getRawX(), event.getRawY() - mStatusBarHeight);
						break;
				}
				
				return callNextHandler;
			}
        });
	}
	
	/**
	 * Only buttons are affected. Focused and pressed states use the given colour, and every other
	 * state keeps the button's current default text colour.
	 */
	private void setViewHighlightFontColor(int handle, int color) {
		View view = mViewMap.get(handle);
		if (view == null) {
			return;
		}
		
		int type = mViewRealTypeMap.get(handle);
		if (MobileConst.VIEW_REALTYPE_BUTTON == type) {
			ColorStateList textResult;
			UIButton button = (UIButton)view;
			
			ColorStateList colors = button.getTextColors();
			textResult = new ColorStateList(
	            new int[][] { new int[] { android.R.attr.state_focused }, new int[] { android.R.attr.state_pressed }, new int[] {} },
	            new int[] {  color, color, colors.getDefaultColor() }
			);

			button.setTextColor(textResult);
		}		
	}
	
	private void setViewHighlightFontShadowColor(int handle, int color) {
		View view = mViewMap.get(handle);
		if (view == null) {
			return;
		}
	}
	
	private void setViewStringEdgeRect(int handle, int top, int left, int bottom, int right) {
		View view = mViewMap.get(handle);
		if (view == null) {
			return;
		}
			
		// The arguments arrive as top, left, bottom, right and are passed to setPadding in the
		// order left, top, right, bottom.
		view.setPadding(left, top, right, bottom);
	}
	
	/**
	 * Sets a button's pressed-state background from a drawable name cut at its first dot. Names
	 * that do not resolve, and views that are not buttons, are ignored.
	 */
	private void setViewHighlightImageResource(int handle, String name) {
		View view = mViewMap.get(handle);
		if (view == null) {
			return;
		}
	
		int index = name.indexOf('.');
		int type = mViewRealTypeMap.get(handle);

		int resourceIndex;
		if (-1 == index) {
			resourceIndex = getResources().getIdentifier(name, "drawable", getPackageName());
		} else {
			resourceIndex = getResources().getIdentifier(name.substring(0, index), 
					"drawable", getPackageName());
		}

		if (MobileConst.VIEW_REALTYPE_BUTTON == type) {
			if (resourceIndex > 0) {
				((UIButton)view).setBackgroundPressedImageResid(resourceIndex);
			}
		}
	
	}
	
	/**
	 * The part after the first dot chooses how an image view shows the resource: "gif" in any
	 * letter case plays it as an animation, and anything else, including a name with no dot, shows
	 * it as a still image.
	 */
	private void setViewImageResource(int handle, String name) {
		View view = mViewMap.get(handle);
		if (view == null) {
			return;
		}
	
		int index = name.indexOf('.');
		int type = mViewRealTypeMap.get(handle);

		int resourceIndex;
		String format;
		if (-1 == index) {
			resourceIndex = getResources().getIdentifier(name, "drawable", getPackageName());
			format = "";
		} else {
			resourceIndex = getResources().getIdentifier(name.substring(0, index), 
					"drawable", getPackageName());
			format = name.substring(index + 1);
		}

		if (MobileConst.VIEW_REALTYPE_BUTTON == type) {
			if (resourceIndex > 0) {
				((UIButton)view).setBackgroundImageResid(resourceIndex);
			}
		} else if (MobileConst.VIEW_REALTYPE_GIFDECODERVIEW == type) {
			if (0 == format.compareToIgnoreCase("gif")) {
				GifDecoderView gifView = (GifDecoderView)view;
				gifView.setGifImageResource(resourceIndex);
			} else {
				GifDecoderView gifView = (GifDecoderView)view;
				gifView.setStaticImageResource(resourceIndex);
			}
		}
	
	}
	
	/**
	 * Same choice as setViewImageResource, but for a file path. The format is everything after the
	 * first '.' in the whole path, and buttons ignore the call.
	 */
	private void setViewImagePath(int handle, String name) {
		View view = mViewMap.get(handle);
		if (view == null) {
			return;
		}
			
		int index = name.indexOf('.');
		int type = mViewRealTypeMap.get(handle);
		
		String format;
		if (-1 == index) {
			format = "";
		} else {
			format = name.substring(index + 1);
		}
		
		if (MobileConst.VIEW_REALTYPE_BUTTON == type) {
			return;
		}
		
		if (MobileConst.VIEW_REALTYPE_GIFDECODERVIEW == type) {
			if (0 == format.compareToIgnoreCase("gif")) {
				GifDecoderView gifView = (GifDecoderView)view;
				gifView.setGifImagePath(name);
			} else {
				GifDecoderView gifView = (GifDecoderView)view;
				gifView.setStaticImagePath(name);
			}
		}

	}

	private void showView(int handle, boolean show) {
		View view = mViewMap.get(handle);
		if (view == null) {
			return;
		}
			
		// Visibility changes only when it crosses between VISIBLE and not visible. A view that is
		// INVISIBLE and asked to hide therefore stays INVISIBLE rather than becoming GONE.
		int newState = (show ? View.VISIBLE : View.GONE);
		int oldState = view.getVisibility();
		if (view != null) {
			if ((View.VISIBLE == newState && View.VISIBLE != oldState) ||
					(View.VISIBLE != newState && View.VISIBLE == oldState)) {
				if (view != null) {
					view.setVisibility(newState);
				}
			}
		}
	}
	
	private void keepScreenOn(boolean keep) {
		if (keep) {
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}
	
	/**
	 * Unlike showStatusBar, this does not send native a resize, so the status bar offset changes
	 * without a new size being reported.
	 */
	private void setFullScreen(boolean enabled) {
		if (enabled) {
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
									  WindowManager.LayoutParams.FLAG_FULLSCREEN);	
			mStatusBarHeight = 0;
		} else {
			this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			mStatusBarHeight = (int)getStatusBarHeight(); 
		}
	}
	
	private void moveView(int handle, float x, float y, float width, float height) {
		View view = mViewMap.get(handle);
		if (view == null) {
			return;
		}
			
		if (MobileConst.VIEW_REALTYPE_TEXTVIEW == mViewRealTypeMap.get(handle)) {
	        // Width, height and x are rounded to the nearest pixel and y is truncated; an x or y
	        // of 10.6 gives x 11 and y 10. The handle must have a recorded kind for the check to
	        // unbox.
	        view.setLayoutParams(new AbsoluteLayout.LayoutParams((int)(width + 0.5), (int)(height + 0.5),
	                (int)(x + 0.5), (int)(y)));
		} else {
	        view.setLayoutParams(new AbsoluteLayout.LayoutParams((int)(width + 0.5), (int)(height + 0.5),
	                (int)(x + 0.5), (int)(y)));
		}
	}

	private long postViewCameraPreviewTakePicture(int handle, String fileName) {
		View view = mViewMap.get(handle);
		if (view == null) {
			return 0;
		}
		
		if (MobileConst.VIEW_REALTYPE_CAMERAPREVIEW == mViewRealTypeMap.get(handle)) {
			// Returns 1 when a capture started. It returns 0 while one is pending, without a
			// preview, or for other kinds.
			return ((MobileCameraPreview)view).takePicture(fileName) ? 1 : 0;
		}

		return 0;
	}
	
	private void ShowToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
	
	private void setTimer(int timer, long milli) {
		// Any timer with the same id is cancelled first, so each id has at most one live runnable.
		// For example, setTimer(7, 500) ticks 500ms after the call and again 500ms after each
		// tick.
		destroyTimer(timer);
		
		MyTimer runnable = new MyTimer(timer, (int)milli);
		mRunnableMap.put(timer, runnable);
		
		mHandler.postDelayed(runnable, milli);
	}

	private void destroyTimer(int timer) {
		MyTimer runnable = mRunnableMap.get(timer);
		if (runnable != null) {
			// The runnable is flagged rather than removed from the handler. Its next run returns
			// without calling native.
			runnable.mCanceled = true;
			mRunnableMap.remove(timer);
		}
	}
	
	private void setLayoutViewBackgroundImagePath(int handle, final String path) {
		View view = mViewMap.get(handle);
		if (view == null) {
			return;
		}
			
		final BorderView imageView = (BorderView)view;

		// The path is stored as the view's tag before loading.
		// setLayoutViewBackgroundImageResource resets the tag to an empty string.
		imageView.setTag(path);
		
		mSyncImageLoader.loadBitmap(imageView);
	}
	
	private void setLayoutViewBackgroundImageResource(int handle, String name) {
		View view = mViewMap.get(handle);
		if (view == null) {
			return;
		}
			
		int index = name.indexOf('.');
		int idRes;
		if (-1 == index) {
			idRes = getResources().getIdentifier(name, "drawable", getPackageName());
		} else {
			idRes = getResources().getIdentifier(name.substring(0, index), "drawable", getPackageName());
		}

		final BorderView imageView = (BorderView)view;

		imageView.setTag("");
	
		// A name that does not resolve gives a transparent background. Errors while loading a
		// resolved drawable are swallowed.
		if (0 == idRes) {
			imageView.setBackgroundResource(android.R.color.transparent);
		} else {
			try {
				imageView.setBackgroundResource(idRes);
			} catch (Throwable e) { 
			}
		}
	}

	private int dip2px(float dipValue) {
		final float scale = this.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel; 25dp at density 2.75 is 68.75 + 0.5, which truncates to 69.
		return (int) (dipValue * scale + 0.5f);
	}

	private int px2dip(float pxValue) {
		final float scale = this.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	
	// Resizes the label to the bounds of its text measured at 14px.
	private void updateTextViewLayout(TextView view) {
		Rect bounds=new Rect();
		Paint txtPaint = new Paint();
		String str = view.getText().toString();
		
		int[] location = new int[2] ;
	    txtPaint.setTextSize(14);

	    txtPaint.getTextBounds(str, 0, str.length(), bounds);

	    view.getLocationOnScreen(location);
	    
		view.setLayoutParams(new AbsoluteLayout.LayoutParams(bounds.width(), 
				bounds.height(), location[0], location[1]));
	}
	
	private long getViewParent(int handle) {
		// Returns the parent's id, which is its handle for views made by createView and 0 for the
		// root container. A view at the top of the window has a non-View parent and also gives 0.
		View view = mViewMap.get(handle);
		if (view == null) {
			return 0;
		}

		ViewParent parent = view.getParent();		
		if (!(parent instanceof View)) {
			return 0;
		}
		
		return ((View)parent).getId();
	}

	private void invalidView(int handle) {
		View view = mViewMap.get(handle);
		if (view == null) {
			return;
		}

		view.invalidate();
	}

	private void startView(int handle) {
		View view = mViewMap.get(handle);
		if (view == null) {
			return;
		}
		
		// Only scanners, surfaces and camera previews respond. Surfaces are unpaused before being
		// shown.
		Integer type = mViewRealTypeMap.get(handle);
		if (view != null) {
			if (MobileConst.VIEW_REALTYPE_ZBARREADER == type) {
				((ZBarReaderView)view).startScan();
			} else if (MobileConst.VIEW_REALTYPE_SURFACE == type) {
				((MobileSurfaceView)view).setPause(false);
				((MobileSurfaceView)view).setVisibility(View.VISIBLE);
			} else if (MobileConst.VIEW_REALTYPE_CAMERAPREVIEW == type) {
				((MobileCameraPreview)view).startPreview();
			} 
		}
	}
	
	private void stopView(int handle) {
		View view = mViewMap.get(handle);
		if (view == null) {
			return;
		}
		
		// Surfaces are hidden and then paused, the reverse of startView.
		Integer type = mViewRealTypeMap.get(handle);
		if (view != null) {
			if (MobileConst.VIEW_REALTYPE_ZBARREADER == type) {
				((ZBarReaderView)view).stopScan();
			} else if (MobileConst.VIEW_REALTYPE_SURFACE == type) {
				((MobileSurfaceView)view).setVisibility(View.GONE);
				((MobileSurfaceView)view).setPause(true);
            } else if (MobileConst.VIEW_REALTYPE_CAMERAPREVIEW == type) {
            	((MobileCameraPreview)view).stopPreview();
			}
		}
	}
	
	private void setViewString(int handle, String value) {
		View view = mViewMap.get(handle);
		if (view == null) {
			return;
		}

		Integer type = mViewRealTypeMap.get(handle);

		if (view != null) {
			// Buttons, loading views and badges set text through their own types. Every other kind
			// is cast to TextView, so the handle must be a text or edit view.
			if (type == MobileConst.VIEW_REALTYPE_BUTTON) {	
				UIButton button = (UIButton)view;					
				button.setText(value);
			} else if (type == MobileConst.VIEW_REALTYPE_LOADING) {
				UILoading loading = (UILoading)view;					
				loading.setText(value);
			} else if (type == MobileConst.VIEW_REALTYPE_BADGE) {
				BadgeView badgeView = (BadgeView)view;		
				badgeView.setText(value);
			} else {
				TextView txtview = (TextView)view;		
				txtview.setText(value);
			}
		}
	}
	
	private void setWebPageUrl(int handle, String fileName) {
		View view = mViewMap.get(handle);
		if (view == null) {
			return;
		}
			
		final WebView webView = (WebView)view;	
        // The string is passed to the WebView as it is, so it may be any URL the WebView can load.
        webView.loadUrl(fileName);
	}
	
	private void setSystemWakeLock(boolean enabled) {
		// Enabling releases any held lock and acquires a new partial wake lock, which keeps the
		// CPU running while the screen may turn off. Disabling releases only a lock that is
		// actually held.
		if (enabled) {
			if (null != wakeLock && wakeLock.isHeld()) {
				wakeLock.release();
				wakeLock = null;
			}
			
			if (null == wakeLock) {
				PowerManager mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
				wakeLock = mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getCanonicalName());
				wakeLock.acquire();
			}
		} else if (null != wakeLock && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
	}
	
	private void prepareAnimationSet() {
		// Animations queued but not yet flushed are discarded.
		mAnimationSetMap.clear();
	}
	
	private void flushAnimationSet() {
		Iterator<Map.Entry<Integer, AnimationSet>> iter = mAnimationSetMap.entrySet().iterator();
		while (iter.hasNext()) {
		    Map.Entry<Integer, AnimationSet> entry = iter.next();
	    	// Every queued handle must still be registered, since its view is used directly.
	    	View view = mViewMap.get(entry.getKey());
	    	view.startAnimation(entry.getValue());
		}
		
		mAnimationSetMap.clear();
	}
	
	private void appendAnimation(int handle, Animation animation) {
		AnimationSet set = mAnimationSetMap.get(handle);
		if (set == null) {
			// Passing false lets each added animation keep its own interpolator. Animations queued
			// for the same handle run together.
			set = new AnimationSet(false);
			mAnimationSetMap.put(handle, set);
		}
		
		if (set != null) {
			set.addAnimation(animation);
		}
	}

	// 平移动画
	private void translateViewAnimation(int handle, int fromX, int fromY, int toX, 
			int toY, int width, int height, int durationMillis) {
    	// The view is expected to be placed at its destination already. It starts drawn at the
    	// from - to offset and slides to zero; moving from (0, 100) to (0, 300) starts 200px above
    	// the final place and moves down. Width and height do not affect the motion.
    	TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, fromX - toX, 
    			Animation.ABSOLUTE, 0, Animation.ABSOLUTE, fromY - toY,
    			Animation.ABSOLUTE, 0);
    	animation.setDuration(durationMillis);
    	animation.setFillAfter(false);

    	appendAnimation(handle, animation);
	}

	// 放大/缩小动画
	private void scaleViewAnimation(final int handle, int fromX, int fromY, 
			final int toX, final int toY, final int width, final int height, int durationMillis) {
		// The view, laid out at its destination as for a translation, grows from the point
		// fromX, fromY to its full frame at toX, toY: the pivot is that point relative to it.
		ScaleAnimation rAnim = new ScaleAnimation(0, 1, 0,
				1, Animation.ABSOLUTE, fromX - toX, Animation.ABSOLUTE, fromY - toY);
		
		rAnim.setDuration(durationMillis);
		rAnim.setFillAfter(false);

		// When the scale ends, the view is given its final frame. The handle must still be
		// registered at that time.
		rAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				View view = mViewMap.get(handle);
		        view.setLayoutParams(new AbsoluteLayout.LayoutParams(width,
		        		height, toX, toY));
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
		
    	appendAnimation(handle, rAnim);
	}

	// 透明/消失动画
	private void alphaViewAnimation(final int handle, float fromAlpha, float toAlpha,
				int durationMillis) {		
		AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
		alphaAnimation.setDuration(durationMillis);
		alphaAnimation.setFillAfter(false);

		// With fillAfter false, the view would draw at full alpha again once the fade ended, so a
		// fade to zero hides the view at the end.
		if (0 == toAlpha) {
			alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					showView(handle, false);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationStart(Animation animation) {
				}
			});
		}
		
		appendAnimation(handle, alphaAnimation);
		
		// A delayed hide is also posted for the same duration. showView ignores the second hide,
		// so whichever comes last is harmless.
		if (0 == toAlpha) {
			DisplayViewDelayed runnable = new DisplayViewDelayed(handle, 0);
			mHandler.postDelayed(runnable, durationMillis);
		}
		
	}

	private void displayViewAnimation(final int handle, int display, int durationMillis) {
		// A display value of 1 shows the view after the delay, and any other value hides it. This
		// runs outside the batched animation sets.
		DisplayViewDelayed runnable = new DisplayViewDelayed(handle, display);
		mHandler.postDelayed(runnable, durationMillis);
	}
	
	public class DisplayViewDelayed implements Runnable {
		public int mHandle;
		public int mDisplay;
		
		public DisplayViewDelayed(int handle, int display) {
			mHandle = handle;
			mDisplay = display;
		}
		
		@Override
		public void run() {
			showView(mHandle, (1 == mDisplay));
		}
	}
	
	private void showAlert(String title, String message, long mask, 
			String firstLabel, String secondLabel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    
	    builder.setMessage(message);
	    builder.setTitle(title);
	    
	    // A mask of 0, or any mask with bit 1 set, adds the first button. Bit 2 adds the second,
	    // so a mask of 3 shows both and a mask of 2 shows only the second.
	    if (0 == mask || ((mask) & 1) == 1) {
	    	builder.setPositiveButton(firstLabel, new DialogInterface.OnClickListener() {
	    		@Override
	    		public void onClick(DialogInterface dialog, int which) {	    			
	    			dialog.dismiss();
	    			
					// The first button reports 1 and the second reports 2 through
					// ACTION_ALERT_RETURN.
					nativeOnAction(MobileWindowsActivity.this, MobileConst.ACTION_ALERT_RETURN,
							1, 0);
	    		}
	    	});
	    }
	    
	    if (((mask) & 2) == 2) {
             builder.setNegativeButton(secondLabel, new DialogInterface.OnClickListener(){
    		@Override
    		public void onClick(DialogInterface dialog, int which){
    			dialog.dismiss();
    			
				nativeOnAction(MobileWindowsActivity.this, MobileConst.ACTION_ALERT_RETURN,
						2, 0);
    		}
    	    });
	    }
	    
        // The dialog cannot be cancelled by Back or by touching outside it, so it closes only
        // through its buttons.
        builder.setCancelable(false);

	    AlertDialog alertDialog = builder.create();
	    alertDialog.show();
	}
	
	private long isViewVisible(int handle) {
		View view = mViewMap.get(handle);
		if (view == null)
			return 0;
		
		// Only VISIBLE counts; INVISIBLE and GONE both give 0.
		return (view.getVisibility() == View.VISIBLE) ? 1 : 0;
	}
	
	
	private long isSimulator() {
	    String AndroidID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
	    Log.d("ares", "ANDROID_ID: " + AndroidID);
	    
	    final String product = Build.PRODUCT;
	    Log.d("ares", "Build.PRODUCT: " + product);
	    
	    // Counts as an emulator when there is no Android ID or when the build product is "sdk" or
	    // "google_sdk".
	    if (TextUtils.isEmpty(AndroidID) || "google_sdk".equals(product) || "sdk".equals(product)){
	    	return 1;
	    }
	    
	    return 0;
	}

	private String getConnectedWifiSsid() {
		WifiManager wm = (WifiManager)getSystemService(WIFI_SERVICE);
    	if (wm == null)
    		return "";

		WifiInfo wi = null;
		try {
			wi = wm.getConnectionInfo();
		} catch (Exception e) {
		}
		
		if (wi == null)
			return "";
		
    	String WLAN_SSID = wi.getSSID();
    	if (WLAN_SSID == null)
    		return "";
    	
    	return WLAN_SSID;
	}
	
	/**
	 * Returns 1 when the connected network hides its SSID, and 0 otherwise or when no connection
	 * info is available.
	 */
	private long isConnectedWifiHideSSID() {
		WifiManager wm = (WifiManager)getSystemService(WIFI_SERVICE);
    	if (wm == null)
    		return 0;
    	
		WifiInfo wi = null;
		try {
			wi = wm.getConnectionInfo();
		} catch (Exception e) {
		}
		
    	if (wi == null)
    		return 0;
    	
    	return wi.getHiddenSSID() ? 1 : 0; 
	}
	
	private long getConnectedWifiFrequency() {
		WifiManager wm = null;
		try {
			wm = (WifiManager)getSystemService(WIFI_SERVICE);
			wm.getConnectionInfo();
		} catch (Exception e) {
		}
		
    	return 0;
	}
	
	private long getConnectedWifiRssi() {
		WifiManager wm = null;
		try {
			wm = (WifiManager)getSystemService(WIFI_SERVICE);
			if (wm == null)
				return 0;
			
			// Returns the signal strength in dBm. Errors give 0, which is outside the usual
			// negative range.
			return wm.getConnectionInfo().getRssi();
		} catch (Exception e) {
		}
		
    	return 0;
	}
	
	private long convertRssiToLevel(int rssi, int numLevels) {
		try {
			// Maps the signal strength into a level from 0 to numLevels - 1. Errors give 0.
			return WifiManager.calculateSignalLevel(rssi, numLevels);
		} catch (Exception e) {
		}
		
		return 0;
	}

	private long getConnectedWifiKeyType(String ssid) {
		WifiManager wm = (WifiManager)getSystemService(WIFI_SERVICE);  
		  
		// Wi-Fi is switched on if it is off. The scan it starts runs in the background, so the
		// results read next come from the last completed scan.
		if (!wm.isWifiEnabled())
		{
			wm.setWifiEnabled(true);
		}
		
		wm.startScan();
		  
		List<ScanResult> list = wm.getScanResults();
		for (int i = 0; i < list.size(); i++) { 
			System.out.println("ssid:" + list.get(i).SSID);
			// The first matching SSID decides. WEP is tested before WPA, and "wpa" also matches
			// WPA2 capability strings: "[WPA2-PSK-CCMP][ESS]" gives 3, "[ESS]" gives 1, and an
			// SSID not in the results gives -1.
			if (ssid.equals(list.get(i).SSID)) {
				// 加密类型是WEP的。
				if (-1 != list.get(i).capabilities.toLowerCase().indexOf("wep")) {
					return 2;
				}

				// 加密方式是WPA的。
				if (-1 != list.get(i).capabilities.toLowerCase().indexOf("wpa")) {
					return 3;
				}		

				// 无加密方式。
				return 1;
			}
		}

		return -1;
	}
	
	private String getConnectedWifiBssid() {
		WifiManager wm = (WifiManager)getSystemService(WIFI_SERVICE);
    	if (wm == null)
    		return "";

		WifiInfo wi = null;
		try {
			wi = wm.getConnectionInfo();
		} catch (Exception e) {
		}
		
		if (wi == null)
			return "";
		
    	String WLAN_Mac = wi.getBSSID();
    	if (WLAN_Mac == null)
    		return "";
    	
    	return WLAN_Mac;
	}
	
	private long isSoftInputActive() {
		return (((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).isActive() ? 1 : 0);
	}

	private void showSoftInput(int handle, boolean visible) {
		InputMethodManager manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Showing focuses the view first and then forces the keyboard open. Hiding uses that
		// view's window token, so the handle must be registered.
		if (visible) {
			View editText = mViewMap.get(handle);
			if (editText == null) {
	            return;
	        }

			editText.requestFocus();
			manager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
		} else {
			manager.hideSoftInputFromWindow(mViewMap.get(handle).getWindowToken(), 0);
		}
	}
	
	private static Boolean checkSDCardAvailable() {

		// A read-only mount does not count as available; only MEDIA_MOUNTED does.
		if(android.os.Environment.getExternalStorageState().equals(
		android.os.Environment.MEDIA_MOUNTED)) {
		return true;
		}

		return false;
	}
	
	private boolean copyfile(File fromFile,File toFile,Boolean rewrite ){

		// The source must exist and be a readable regular file. The target must have a parent
		// directory in its path, which is created when missing.
		if(!fromFile.exists()){
		return false;
		}

		if(!fromFile.isFile()){
		return false;
		}
		if(!fromFile.canRead()){
		return false;
		}
		if(!toFile.getParentFile().exists()){
		toFile.getParentFile().mkdirs();
		}
		// Opening the output stream truncates the target anyway, so rewrite only adds an explicit
		// delete first.
		if(toFile.exists() && rewrite ){
		toFile.delete();
		}

		FileInputStream fosfrom = null;
		FileOutputStream fosto = null;
		try {
		fosfrom = new FileInputStream(fromFile);
		fosto = new FileOutputStream(toFile);

		byte bt[] = new byte[1024];
		int c;
		// Copies in 1KB chunks until read returns -1 at the end of the file.
		while ((c = fosfrom.read(bt)) > 0) {
		fosto.write(bt, 0, c);
		}
		fosfrom.close();
		fosfrom = null;
		fosto.close();
		fosto = null;
		// Returns true only after both streams have closed without error. Every failure path
		// returns false.
		return true;

		} catch (FileNotFoundException e) {
		e.printStackTrace();
		} catch (IOException e) {
		e.printStackTrace();
		} finally {
		try {
		if (fosfrom != null) fosfrom.close();
		if (fosto != null) fosto.close();
		} catch (IOException e) {
		}
		}
		return false;
	}
	
	private void playClickSound() {
		try {
			mContainer.playSoundEffect(SoundEffectConstants.CLICK);
		} catch( Exception e ) {
		}
	}
	
	private void scanPhotos(String filePath, Context context){
		Intent intent = new Intent(
			Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		File file = new File(filePath);
		Uri uri = Uri.fromFile(file);
		intent.setData(uri);
		// Asks the media scanner to index this one file.
		context. sendBroadcast(intent);
	}
	
	private void savePhoto(String sourceTempfile, String targetFilename) {
		System.out.println("savePhoto:" + sourceTempfile + targetFilename);
		// Photos go into DCIM/Camera under external storage. mkdir creates only that last folder.
		String targetDir = Environment.getExternalStorageDirectory() + "/DCIM/Camera";
		File tempfile = new File(sourceTempfile);
		File dir = new File(targetDir);
		if (!dir.exists()) {
			dir.mkdir();
		}
		File targetfile = new File(targetDir + File.separator + targetFilename);
		if (!targetfile.exists()) {
			try {
				targetfile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// The copy is made with rewrite on, so the empty file created above is deleted and written
		// again. On success the gallery is told to rescan, and one of two toasts reports the
		// outcome.
		Boolean success = copyfile(tempfile, targetfile, true);
		if (success) {

			Uri uri = Uri.fromFile(targetfile);
			// 通知图库更新
			sendBroadcast(new Intent(
			Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
			Toast.makeText(this, "\u6dc7\u6fc6\u74e8\u9352\u7248\u6e70\u9366\u626e\u6d49\u9350\u5c7e\u579a\u9354\ufffd!",
			Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "\u6dc7\u6fc6\u74e8\u9352\u7248\u6e70\u9366\u626e\u6d49\u9350\u5c7d\u3051\u7490\ufffd!",
			Toast.LENGTH_SHORT).show();
		}
	} 
	
	private void setViewFontSize(int handle, int fontSize) {
		View view = mViewMap.get(handle);
		if (view == null) {
			return;
		}
		
		// Sizes are given in pixels, not scaled units, so native supplies pixel sizes.
		if (mViewRealTypeMap.get(handle) == MobileConst.VIEW_REALTYPE_BUTTON) {
			((Button)view).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		} else {
			((TextView)view).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
	    }
	}

	private void setViewFontBold(int handle, boolean bold) {
		View view = mViewMap.get(handle);
		if (view == null) {
			return;
		}
			
		if (bold) {
			((TextView)view).setTypeface(Typeface.DEFAULT_BOLD);
		} else {
			((TextView)view).setTypeface(Typeface.DEFAULT);
	    }
	}

	private void setViewReadonly(int handle, boolean readonly) {
		// Only focusability changes, which stops the field from taking input focus. The text can
		// still be changed through setViewString.
		View view = mViewMap.get(handle);
		if (view == null) {
			return;
		}
			
		((TextView)view).setFocusable(!readonly);
	}

	
	private void resetViewBackground(int handle) {
		View view = mViewMap.get(handle);
		if (view == null) {
			return;
		}
		
		// Layout views go through the BorderView override, which updates the stored colour and
		// rebuilds any rounded or bordered background.
		if (mViewRealTypeMap.get(handle) == MobileConst.VIEW_REALTYPE_ABSOLUTELAYOUT) {
			((BorderView)view).setBackgroundColor(0);    
		} else {
			view.setBackgroundColor(0);
	    }
	}
	
	/**
	 * The handle must be a BorderView. The same holds for the border width and colour setters
	 * below.
	 */
	private void setViewCornerRadius(int handle, int radius) {
		View view = mViewMap.get(handle);
		if (view == null) {
			return;
		}
			
		((BorderView)view).setCornerRadius(radius);
	}

	private void setViewBorderWidth(int handle, int width) {
		View view = mViewMap.get(handle);
		if (view == null) {
			return;
		}
			
		((BorderView)mViewMap.get(handle)).setBorderWidth(width);
	}
	
	private void setViewBorderColor(int handle, int color) {
		View view = mViewMap.get(handle);
		if (view == null) {
			return;
		}
			
		((BorderView)mViewMap.get(handle)).setBorderColor(color);
	}
	
	private void setViewBackgroundColor(int handle, int color) {
		View view = mViewMap.get(handle);
		if (view == null) {
			return;
		}

		Integer type = mViewRealTypeMap.get(handle);
		if (type == null) {
			return;
		}
		
		// Layout views keep their stored colour in step so a later corner or border change keeps
		// this colour.
		if (type == MobileConst.VIEW_REALTYPE_ABSOLUTELAYOUT) {
			((BorderView)view).setBackgroundColor(color);			
		} else {
			view.setBackgroundColor(color);
		}
	}
	
	private void setViewFontColor(int handle, int color) {
		View view = mViewMap.get(handle);
		if (view == null) {
			return;
		}
			
		Integer type = mViewRealTypeMap.get(handle);
		if (type == null) {
			return;
		}
			
		if (type == MobileConst.VIEW_REALTYPE_BUTTON) {
			UIButton button = (UIButton)mViewMap.get(handle);	
        	ColorStateList colors = button.getTextColors();

        	// Keeps the button's pressed colour when it has one and uses the new colour for every
        	// other state. A button without a pressed entry gets the new colour for both; a
        	// focused colour set earlier is not kept.
        	ColorStateList textResult = new ColorStateList(
                new int[][] { new int[] { android.R.attr.state_pressed }, new int[] {} },
                new int[] { colors.getColorForState(new int[] { android.R.attr.state_pressed }, color),
                		color }
        	);
        
			button.setTextColor(textResult);
		} else if (type == MobileConst.VIEW_REALTYPE_LOADING) {
			((UILoading)view).setTextColor(color);
		} else {
			((TextView)view).setTextColor(color);
		}
	}
	
	public String getViewString(int handle) {
		Integer type = mViewRealTypeMap.get(handle);

		View view = mViewMap.get(handle);
		
		if (view == null || type == null) {
			return "";
		}
		
		// Gesture views return the text of gestureDrawline.passWordSb. Every other kind is cast to
		// TextView, so the handle must be a text, edit or button view.
		if (type == MobileConst.VIEW_REALTYPE_GESTURECONTENTVIEW) {
			return ((GestureContentView)view).gestureDrawline.passWordSb.toString();
		}
		return ((TextView)view).getText().toString();
	}

	private String getCurrentLocale() {
		// Returns the default locale as language and country joined by an underscore, such as
		// "en_US".
		return Locale.getDefault().toString();
	}

	private void bringViewToFront(final int handle) {
		// The posted runnable runs after the current message, so a view created in the same batch
		// exists before it is raised. Raising moves it to the end of its parent's children, so it
		// draws last.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
		    	View view = mViewMap.get(handle);
		    	if (view != null) {
		    		view.bringToFront();
		    	}	
			}
		}, 0);
	}
	
	private String getVersionName() {
        PackageManager packageManager = null;
        PackageInfo packageInfo = null;
        
        try {
            packageManager = getPackageManager();
            // Returns an empty string when the package cannot be found.
            packageInfo = packageManager.getPackageInfo(getApplication().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        
        String versionName = "";
        if (packageInfo != null) {
        	versionName = packageInfo.versionName;
        }
    	
        return versionName;
	}

	private long setViewSurfaceRender(int handle, long w, long h) {
		MobileSurfaceView surfaceView = (MobileSurfaceView)mViewMap.get(handle);
		if (surfaceView == null) {
			return 0;
		}
		
		// At most one render thread can be attached to a surface view. The method returns 0 when
		// the view is missing or a thread already exists, and 1 once a new thread has started; the
		// check and start happen under the view's lock.
		synchronized (surfaceView.mLock) {
			if (surfaceView.mRenderThread != null) {
				return 0;
			}
			
			surfaceView.mRenderThread = new Thread(new MobileWindowsSurfaceViewRenderThread(handle, w, h, surfaceView));
			if (surfaceView.mRenderThread == null) {
				return 0;
			}
			surfaceView.mRenderThread.start();
		}

		return 1;
	}
	
	private long setViewOpenGLContext(int handle, long w, long h) {
		MobileGLSurfaceView glSurfaceView = (MobileGLSurfaceView)mViewMap.get(handle);
		if (glSurfaceView == null) {
			return 0;
		}
		
		// Same rule as setViewSurfaceRender: one OpenGL thread per view, started under the view's
		// lock.
		synchronized (glSurfaceView.mLock) {
			if (glSurfaceView.mOpenGLThread != null) {
				return 0;
			}
			
			glSurfaceView.mOpenGLThread = new Thread(new MobileWindowsOpenGLThread(handle, w, h,
					(MobileGLSurfaceView)mViewMap.get(handle)));
			if (glSurfaceView.mOpenGLThread == null) {
				return 0;
			}
			glSurfaceView.mOpenGLThread.start();
		}
		
		return 1;
	}
	
	private long beginViewOpenGL(int handle) {
		MobileGLSurfaceView glSurfaceView = (MobileGLSurfaceView)mViewMap.get(handle);
		if (glSurfaceView == null) {
			return 0;
		}
		
		return 0;
	}
	
	private void endViewOpenGL(int handle, boolean needSetBuffer) {
		MobileGLSurfaceView glSurfaceView = (MobileGLSurfaceView)mViewMap.get(handle);
		if (glSurfaceView == null) {
			return;
		}
	}
	
	private void createThread(int handle, String arg) {
		// The thread makes a single ACTION_THREAD_START call with its handle and ends when native
		// returns. It is registered before it starts, so waitThread can find it at once.
		MyThread thread = new MyThread(handle) {
			@Override
			public void run() {
				nativeOnAction(MobileWindowsActivity.this, MobileConst.ACTION_THREAD_START, mThread, 0);
			}
		};
		
		mThreadMap.put(handle, thread);
		
		thread.setName(arg);
		thread.start();
	}
	
	private void waitThread(int handle) {
		MyThread thread = mThreadMap.get(handle);
		if (thread == null) {
			return;
		}
		
		// Interrupts the thread, then blocks until native returns from its start call. An
		// interrupt while joining ends the wait early. The map entry stays until destroyThread.
		thread.interrupt();
		
		try {
			thread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	private void destroyThread(int handle) {
		mThreadMap.remove(handle);
	}

	private String generateUuidString() {
		return UUID.randomUUID().toString();
	}

	private String getSystemString(int mode) {
		String result = "";
		
		switch (mode) {
		case MobileConst.SYSTEM_STRING_TYPE_MODEL: // build model
			result = Build.MODEL;
			break;
			
		case MobileConst.SYSTEM_STRING_TYPE_VERSION: // release version
			result = Build.VERSION.RELEASE;
			break;
			
		case MobileConst.SYSTEM_STRING_TYPE_WIFI_MAC_ADDR: // mac address
			WifiManager wm = (WifiManager)getSystemService(WIFI_SERVICE);
			if (wm == null)
				break;

			WifiInfo wi = null;
			try {
				wi = wm.getConnectionInfo();
			} catch (Exception e) {				
			}
			
			if (wi == null)
				break;

			result = wi.getMacAddress();
			break;

		case MobileConst.SYSTEM_STRING_TYPE_IMEI: // device id
			TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
			if (tm == null)
				break;
			
			result = tm.getDeviceId();
			break;
		}

		// Unknown modes, and services that return null, give an empty string.
		if (result == null) {
			result = "";
		}
		
		return result;
	}

	// 0: none, 1: wifi, 2: mobile.
	private long getNetworkType() {
		ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
		long type = MobileConst.MY_NETWORK_TYPE_UNKNOWN;
		if (cm == null) {
			return MobileConst.MY_NETWORK_TYPE_UNKNOWN;
		}
		
		try {
			NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// Wi-Fi takes priority. A connected mobile network with no active network reports
			// unknown, and errors also give unknown.
			if (wifiInfo != null && wifiInfo.isConnected()) {
				type = MobileConst.MY_NETWORK_TYPE_WIFI;
			} else if (mobileInfo != null && mobileInfo.isConnected()) {
				if (cm.getActiveNetworkInfo() == null) {
					return MobileConst.MY_NETWORK_TYPE_UNKNOWN;
				}
				
				return MobileConst.MY_NETWORK_TYPE_MOBILE;
			}
		} catch (Exception e) {
		}
		
		return type;
	}

	private String getNetworkProxy() {
		String host = Proxy.getDefaultHost();
		int port = Proxy.getDefaultPort();
		// Returns host and port joined by a colon, or an empty string when no default proxy host
		// is set.
		if (host != null && host.length() != 0) {
			return host + ":" + port;
		}
		
		return "";
	}

	private String getNetworkLocalIpAddress() {
		WifiManager wm = (WifiManager)getSystemService(WIFI_SERVICE);
		if (wm == null)
			return "";

		WifiInfo wi = null;
		try {
			wi = wm.getConnectionInfo();
		} catch (Exception e) {
		}
		
		if (wi == null)
			return "";
		
		// formatIpAddress turns the int address from WifiInfo into dotted text.
		String address = Formatter.formatIpAddress(wi.getIpAddress());
		if (address == null)
			return "";
		
		return address;
	}
	
	private long getVolume() {
		AudioManager am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		if (am == null) {
			return -1;
		}
		
		// Volume refers to the music stream, and -1 means the audio service is unavailable.
		return am.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	private long getMaxVolume() {
		AudioManager am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		if (am == null) {
			return -1;
		}
		
		return am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}
	
	private void setVolume(int v) {
		AudioManager am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		if (am == null) {
			return;
		}
		
		// Flags of 0 change the volume without showing any volume UI.
		am.setStreamVolume(AudioManager.STREAM_MUSIC, v, 0);
	}


	private long getTickCount() {
		// Milliseconds since boot, not counting deep sleep.
		return SystemClock.uptimeMillis();
	}
	
	// Display density scaled by 100.
	private long getDisplayDensity() {
	    // The value is truncated, so density 2.625 gives 262.
	    return (long)(getResources().getDisplayMetrics().density * 100);
	}

	private void setLayoutViewAlpha(int handle, int alpha) {
		// Only the background drawable fades (alpha 0 to 255); child views keep full opacity. The
		// handle must be a BorderView.
		Drawable background = ((BorderView)mViewMap.get(handle)).getBackground();
		if (background != null) {
			background.setAlpha(alpha);
		}
	}

	// Returns the widest line width * 65535 + the text height.
	private long getViewStringHeightByView(TextView view, int maxWidth, String text) {
		float density = getResources().getDisplayMetrics().density;
		// A width of 0 or less means no wrapping, so each paragraph stays on one line.
		int width = maxWidth > 0 ? maxWidth : Integer.MAX_VALUE;
		StaticLayout layout = new StaticLayout(text, view.getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
				1.0f, 0.0f, false);
		int lineCount = layout.getLineCount();
		float lineWidth = 0.0f;
		for (int i = 0; i < lineCount; i++) {
			if (layout.getLineWidth(i) > lineWidth) {
				lineWidth = layout.getLineWidth(i);
			}
		}
		
		// The widest line is truncated before packing. A widest line of 120.7 and height 38 give
		// 120 * 65535 + 38 = 7864238. Callers recover the height with % 0xffff, and the width with
		// / 65535 while the height stays below 65535.
		return (long)lineWidth * 65535L + layout.getHeight();
	}

	private long getViewStringHeight(int handle, int maxWidth, String text) {
		TextView view = (TextView)mViewMap.get(handle);
		if (view == null) {
			return 0;
		}
		
		return getViewStringHeightByView(view, maxWidth, text);
	}

	private void setTextViewFontAlpha(int handle, int alpha) {
		TextView view = (TextView)mViewMap.get(handle);
		if (view == null) {
			return;
		}
		
		// Replaces only the alpha byte of the default text colour, dropping any other state
		// colours: 0xFF336699 with alpha 128 becomes 0x80336699.
		view.setTextColor(((TextView)mViewMap.get(handle)).getTextColors().getDefaultColor() & 0xffffff
				| alpha << 24);
	}

	private void setViewStringSingleLine(int handle, int singleLine) {
		TextView view = (TextView)mViewMap.get(handle);
		if (view == null) {
			return;
		}
		
		view.setSingleLine(singleLine != 0);
	}

	private void setViewFontShadow(int handle, int color, float alpha, int dx, int dy, float radius) {
		TextView view = (TextView)mViewMap.get(handle);
		if (view == null) {
			return;
		}
		
		// The float alpha from 0 to 1 becomes the colour's alpha byte; 0.5 gives (int)127.5 = 127,
		// so the shadow colour gets alpha 0x7F.
		view.setShadowLayer(radius, dx, dy, color & 0xffffff | (int)(alpha * 255.0f) << 24);
	}

	private void setViewFontShadowColor(int handle, int color) {
		TextView view = (TextView)mViewMap.get(handle);
		if (view == null) {
			return;
		}
		
		// The shadow uses a fixed radius of 1 and offsets of 1 pixel.
		view.setShadowLayer(1.0f, 1.0f, 1.0f, color);
	}

	private void setEditTextViewAlpha(int handle, int alpha) {
		TextView view = (TextView)mViewMap.get(handle);
		if (view == null) {
			return;
		}
		
		view.setTextColor(((TextView)mViewMap.get(handle)).getTextColors().getDefaultColor() & 0xffffff
				| alpha << 24);
	}

	private void setImageViewAlpha(int handle, int alpha) {
		View view = mViewMap.get(handle);
		if (view == null) {
			return;
		}
		
		if (mViewRealTypeMap.get(handle) == MobileConst.VIEW_REALTYPE_GIFDECODERVIEW) {
			((GifDecoderView)view).setAlpha(alpha);
		} else {
			((ImageView)view).setAlpha(alpha);
		}
	}

	private void setViewAlpha(int handle, int alpha) {
		View view = mViewMap.get(handle);
		if (view == null) {
			return;
		}
		
		// Layout views fade only their background, text and edit views change the alpha of their
		// text colour, and image views change the image alpha. Other kinds are ignored, and the
		// handle must have a recorded kind.
		switch (mViewRealTypeMap.get(handle)) {
			case MobileConst.VIEW_REALTYPE_ABSOLUTELAYOUT:
				{
					Drawable background = ((BorderView)view).getBackground();
					if (background != null) {
						background.setAlpha(alpha);
					}
				}
				break;
			case MobileConst.VIEW_REALTYPE_TEXTVIEW:
				{
					int color = alpha << 24 | ((TextView)view).getTextColors().getDefaultColor() & 0xffffff;
					((TextView)mViewMap.get(handle)).setTextColor(color);
				}
				break;
			case MobileConst.VIEW_REALTYPE_IMAGEVIEW:
				((ImageView)view).setAlpha(alpha);
				break;
			case MobileConst.VIEW_REALTYPE_GIFDECODERVIEW:
				((GifDecoderView)view).setAlpha(alpha);
				break;
			case MobileConst.VIEW_REALTYPE_EDITTEXT:
				{
					int color = ((TextView)view).getTextColors().getDefaultColor() & 0xffffff | alpha << 24;
					((EditText)view).setTextColor(color);
				}
				break;
			default:
				break;
		}
	}
	
	private void setViewStringAlign(int handle, int align) {
		View view = mViewMap.get(handle);
		if (view == null) {
			return;
		}

		// Alignment values other than left, center and right leave the gravity unchanged.
		if (align == MobileConst.VIEW_STRING_ALIGN_LEFT) {
			((TextView)mViewMap.get(handle)).setGravity(Gravity.LEFT);
		} else if (align == MobileConst.VIEW_STRING_ALIGN_CENTER) {
			((TextView)mViewMap.get(handle)).setGravity(Gravity.CENTER);
		} else if (align == MobileConst.VIEW_STRING_ALIGN_RIGHT) {
			((TextView)mViewMap.get(handle)).setGravity(Gravity.RIGHT);
		}
	}
	
	private void reloadViewTableRowData(int handle, int section, int row) {
		// Reloading a row, like reloading a section below, rebuilds the whole table.
		reloadViewTableData(handle);
	}


	private void reloadViewTableSectionData(int handle, int section) {
		reloadViewTableData(handle);
	}
	
	private void reloadViewTableData(int handle) {
		// The handle must be a table view for this cast.
		UITableView adapterView = (UITableView)mViewMap.get(handle);
		if (adapterView == null) {
			return;
		}
			
		adapterView.adapter.reloadTableData();
	}
	
	private long getViewTableRowContentView(int handle, int section, int row) { 
		UITableView adapterView = (UITableView)mViewMap.get(handle);
		if (adapterView == null) {
			return 0;
		}
			
		// Only rows currently on screen have a cell. Rows scrolled out of view, and rows without
		// content, give 0.
		UITableCellView cellView = adapterView.getCellViewBySectionAndRow(handle, section, row);
		if (cellView == null) {
			return 0;
		}

		View contentView = cellView.getContentView();
		if (contentView == null) {
			return 0;
		}
		
		return contentView.getId();
	}
	
	private int getViewTableRowAccessoryView(int handle, int section, int row) {
		UITableView adapterView = (UITableView)mViewMap.get(handle);
		if (adapterView == null) {
			return 0;
		}
			
		// Same lookup as for content views, returning the accessory's handle or 0.
		UITableCellView cellView = adapterView.getCellViewBySectionAndRow(handle, section, row);
		if (cellView == null) {
			return 0;
		}
		
		View accessoryView = cellView.getAccessoryView();
		if (accessoryView == null) {
			return 0;
		}
		
		return accessoryView.getId();
	}

	private void enableViewInteraction(int handle, boolean enabled) {
	}
}
