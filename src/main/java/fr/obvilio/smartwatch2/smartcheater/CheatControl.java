/*
 * Renders six text pages taken from shared preferences into bitmaps for a 220x176 display and
 * switches between them. The constructor picks a font and a size offset from preferences, starts
 * the license check with LicenseCallback, then renders each page once, so later preference changes
 * only show in a new instance. changeState sets the current page and resets scrolling, and
 * drawCurrentPage shows a slice of that page that moves in 156-pixel steps. The overridden a
 * methods move the scroll offset, go back to Main or exit, and pick a page from a touch on Main.
 * LicenseCallback can also call changeState to show NoLicense.
 */
package fr.obvilio.smartwatch2.smartcheater;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.DynamicLayout;
import android.text.Layout.Alignment;
import android.text.TextPaint;
import android.util.Log;

import com.a.a.a.a.a_2;
import com.a.a.a.a.i;
import com.a.a.a.a.m;
import com.a.a.a.a.t;
import com.sonyericsson.extras.liveware.extension.util.a.a;
import com.sonyericsson.extras.liveware.extension.util.a.d;

public final class CheatControl extends a {
	
	Context context;
	Handler handler;
	private Paint paint = new Paint();
	/**
	 * Scroll position into currentBitmap in 156-pixel steps; changeState resets it to 0 and a(int)
	 * keeps it from going below 0.
	 */
	private int scrollOffset;
	private TextPaint darkTextPaint;
	private TextPaint lightTextPaint;
	/**
	 * When true, pages are black text on white; otherwise white text on the black background of a
	 * fresh bitmap.
	 */
	private Boolean inverse;
	private Boolean condensed;
	private Bitmap currentBitmap;
	private ScreenState state;
	private Bitmap cheat1Bitmap;
	private Bitmap cheat2Bitmap;
	private Bitmap cheat3Bitmap;
	private Bitmap cheat4Bitmap;
	private Bitmap cheat5Bitmap;
	private Bitmap cheat6Bitmap;
	// salt for the license data obfuscator
	private static final byte[] salt = new byte[] { 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	private i licenseChecker;
	private m licenseCallback;
	/**
	 * Added to the fontSize preference; stays 0, and typeface stays null, when the fonts
	 * preference is none of F1, F2 or F3.
	 */
	private int fontOffset = 0;
	SharedPreferences prefs;
	/**
	 * RGB_565 has no alpha, so a newly created bitmap starts black, and the non-inverse pages rely
	 * on that as their background.
	 */
	private static final Config bitmapConfig = Config.RGB_565;
	private Typeface typeface;
	
	public CheatControl(String hostAppPackageName, Context context) {
		super(context, hostAppPackageName);
		this.context = context;
		handler = new Handler();
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if(prefs.getString("fonts", "F1").equals("F1")) {
			typeface = Typeface.createFromAsset(this.context.getAssets(),  
                    "fonts/font1.ttf");
			fontOffset = 3;
		} else if(prefs.getString("fonts", "F1").equals("F2")) {
			typeface = Typeface.createFromAsset(this.context.getAssets(),  
                    "fonts/font2.ttf");
			fontOffset = 5;
		} else if(prefs.getString("fonts", "F1").equals("F3")) {
			typeface = Typeface.createFromAsset(this.context.getAssets(),  
                    "fonts/font3.ttf");
			fontOffset = 5;
		}
		if(prefs.getBoolean("screenon", false) == true)
			g(); //screen always on !
		
		licenseCallback = new LicenseCallback(this);
		String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();		
		licenseChecker = new i(context, new t(context,
			        new a_2(
			            salt, context.getPackageName(), deviceId)),
			        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAhTWuWCPh+F3Zbm7MGkGSL6/I4ZueFLg+XbIAwhYCYSuMRvCZHtsRoQKC1No/Cp3HS16yVnKzM9S/31d5uAB8TGhfi7jyfYj/Uk9vwPxMjrlYiCs854FHgvxQSoijJEONy90j4wuLKvD71+5jK8F140Q9lGuaqYsLi2Ewztq38OOHVL9RgPIMvtRzskjY8foPCF85eiZHIb0yXkDXuUKc+fUPTne+Yl51vGNARudmDPogDKZp1ndHG3PFuen6kGUn1KNQaQkgUcuy0hMM9axouCa+aV0hZnW28bhd7lrUwmKnr5c1XHnPZkFT8LiSOL8FvbLa3Ko11oABVXPWbV4C0QIDAQAB");
		licenseChecker.a(licenseCallback);
		
		
		
		darkTextPaint = new TextPaint();
		darkTextPaint.setTypeface(typeface); 
		darkTextPaint.setAntiAlias(true);
		// fontSize is stored as a string and parsed here, so a non-numeric value throws
		// NumberFormatException; for example "10" with F2 gives a text size of 15.
		darkTextPaint.setTextSize(Integer.parseInt(prefs.getString("fontSize", "10"))+fontOffset);
		darkTextPaint.setColor(Color.BLACK);
	
		lightTextPaint = new TextPaint();
		lightTextPaint.setTypeface(typeface); 
		lightTextPaint.setAntiAlias(true);
		lightTextPaint.setTextSize(Integer.parseInt(prefs.getString("fontSize", "10"))+fontOffset);
		lightTextPaint.setColor(Color.WHITE);
	
		inverse = prefs.getBoolean("inverse", false);
		condensed = prefs.getBoolean("condensed", false);
		
		// Each page is rendered once at construction, and a missing preference is rendered as an
		// empty string.
		cheat1Bitmap = renderText(prefs.getString("cheat1", ""));
		cheat2Bitmap = renderText(prefs.getString("cheat2", ""));
		cheat3Bitmap = renderText(prefs.getString("cheat3", ""));
		cheat4Bitmap = renderText(prefs.getString("cheat4", ""));
		cheat5Bitmap = renderText(prefs.getString("cheat5", ""));
		cheat6Bitmap = renderText(prefs.getString("cheat6", ""));
	}
	
	/**
	 * Lays the text out 216 px wide and draws it 2 px in from the left and top of a 220 px bitmap
	 * that is as tall as the layout. With condensed, spaces become non-breaking, so lines wrap at
	 * the width limit and not at the gaps between words.
	 */
	private Bitmap renderText(String text) {
		DynamicLayout layout;
		String newText = text;
		if(condensed)
			newText = newText.replace(" ",  "\u00A0");
		
		// The dark paint is paired with the white fill drawn below, and the light paint with the
		// black default background.
		if(inverse)
			layout = new DynamicLayout(newText, darkTextPaint, 216, Alignment.ALIGN_NORMAL, 1.0f, 1.0f, false);
		else
			layout = new DynamicLayout(newText, lightTextPaint, 216, Alignment.ALIGN_NORMAL, 1.0f, 1.0f, false);
		
		Bitmap sourceBitmap = Bitmap.createBitmap(220, layout.getHeight(), bitmapConfig);
		Canvas sourceCanvas = new Canvas(sourceBitmap);
		sourceCanvas.translate(2.0f, 2.0f);
		if(inverse)
			sourceCanvas.drawColor(Color.WHITE);
        layout.draw(sourceCanvas);
        return sourceBitmap;
	}
	
	 /**
	  * Records the new state, zeroes the scroll, and draws the matching screen: the main drawable,
	  * a cheat page through drawCurrentPage, or a generated license error screen. AskForEmergency,
	  * Emergency and a null state draw nothing.
	  */
	 void changeState(ScreenState newState) {
		Log.d("SC", "change state : " + newState);
	    state = newState;
	    scrollOffset = 0;
    	if(state == ScreenState.Main) {
	    		Bitmap bitmapImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.main);
    			a(bitmapImage);
	    	
    	} else if(state == ScreenState.Cheat1) {
	    	currentBitmap = cheat1Bitmap;
	    	drawCurrentPage();
  	
    	} else if(state == ScreenState.Cheat2) {
	    	currentBitmap = cheat2Bitmap;
	    	drawCurrentPage();
    	
    	} else if(state == ScreenState.Cheat3) {
	    	currentBitmap = cheat3Bitmap;
	    	drawCurrentPage();
    	
    	} else if(state == ScreenState.Cheat4) {
	    	currentBitmap = cheat4Bitmap;
	    	drawCurrentPage();
    	
    	} else if(state == ScreenState.Cheat5) {
	    	currentBitmap = cheat5Bitmap;
	    	drawCurrentPage();
    	
    	} else if(state == ScreenState.Cheat6) {
	    	currentBitmap = cheat6Bitmap;
	    	drawCurrentPage();
	    
    	} else if(state == ScreenState.AskForEmergency) {
    		
    	} else if(state == ScreenState.NoLicense) {
    		// The error text goes in a centered layout 200 px wide, shifted 4 px right and 2 px
    		// down; save and restore undo that shift.
    		Bitmap sourceBitmap = Bitmap.createBitmap(220, 176, bitmapConfig);
    			Canvas sourceCanvas = new Canvas(sourceBitmap);
    			sourceCanvas.drawColor(Color.WHITE);
    			TextPaint textPaint = new TextPaint();
    			textPaint.setAntiAlias(true);
    			textPaint.setTextSize(16.0f);
    			textPaint.setTypeface(Typeface.DEFAULT_BOLD);
    			textPaint.setColor(Color.BLUE);
    			DynamicLayout layout = new DynamicLayout(context.getResources().getString(R.string.error_checking_license), textPaint, 200, Alignment.ALIGN_CENTER, 1.0f, 1.0f, false);
    			sourceCanvas.save();
    			sourceCanvas.translate(4.0f, 2.0f);
    			layout.draw(sourceCanvas);
    			sourceCanvas.restore();
    			a(sourceBitmap);
    	}
	}
	
	/**
	 * When the emergency preference is set, the secure drawable replaces the page whatever the
	 * scroll offset is. Otherwise the 220x176 frame is filled and the page is drawn shifted up by
	 * the scroll offset.
	 */
	private void drawCurrentPage() {
		if(prefs.getBoolean("emergency", false) == true) { //emergency Case
			Bitmap bitmapImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.secure);
			a(bitmapImage);
		} else { // normal Case
			// nothing to scroll before a cheat page has been shown
			if(currentBitmap == null)
				return;
			Bitmap sourceBitmap = Bitmap.createBitmap(220, 176, bitmapConfig);
			Canvas sourceCanvas = new Canvas(sourceBitmap);
			if(inverse)
				sourceCanvas.drawColor(Color.WHITE);
			else
				sourceCanvas.drawColor(Color.BLACK);
	    
			// Clamps scrolling one step at a time. For a 400 px page, offset 3 gives 468 > 400 and
			// drops to 2, which draws from y = -312 and shows rows 312–400 over the background.
			// Offset 2 gives 312 ≤ 400 and is kept.
			if(scrollOffset * 156 > currentBitmap.getHeight())
				scrollOffset--;
			// Each step moves 156 px while the screen is 176 px tall, so consecutive views overlap
			// by 20 px.
			sourceCanvas.drawBitmap(currentBitmap, 0.0f, -156.0f * scrollOffset, paint);
			a(sourceBitmap);
		}
	}

	
	/**
	 * Does nothing on Main and NoLicense. Actions 0 and 2 advance one step; any other value goes
	 * back one step, never below 0. The page is redrawn afterwards, and drawCurrentPage may undo
	 * an advance past the end.
	 */
	@Override
	public void a(int action) {
		if(state == ScreenState.Main || state == ScreenState.NoLicense)
			return;
		if (action == 2 || action == 0) {
			scrollOffset++;
		}  else {
			scrollOffset--;
			if(scrollOffset < 0)
				scrollOffset = 0;
		}
		drawCurrentPage();
	}

	/**
	 * Only key 1 with action 7 does anything: on Main or NoLicense it calls f(), and on any other
	 * state it returns to Main.
	 */
	@Override
	public void a(int key, int action) {
		Log.d("ControlExtension", "onKey()");
		if (key == 1 && action == 8) {
			// not used
		} else if (key == 1 && action == 7) {
			if(state == ScreenState.Main || state == ScreenState.NoLicense) {
				Log.d("ControlExtension", "Exit()");
				f();
			} else if(state != ScreenState.NoLicense)
				changeState(ScreenState.Main);
		}
	}

	/**
	 * Only acts when event.a is 0 and the Main screen is showing. The point (event.b, event.c) is
	 * tested against TouchRegions in order. The right column maps top to bottom to pages 1–3, and
	 * the left column maps bottom to top to pages 4–6. A point in the middle strip, such as x =
	 * 100, changes nothing.
	 */
	@Override
	public void a(d event) {
		Log.d("ControlExtension", "onTouch() " + event.a + ":" + event.b);
		final int x = event.b;
		final int y = event.c;
		if (event.a == 0) {
			if (state == ScreenState.Main) {
				if (TouchRegions.topRight.contains(x, y)) {
					changeState(ScreenState.Cheat1);
				} else if (TouchRegions.middleRight.contains(x, y)) {
					changeState(ScreenState.Cheat2);	
				} else if (TouchRegions.bottomRight.contains(x, y)) {
					changeState(ScreenState.Cheat3);	
				} else if (TouchRegions.bottomLeft.contains(x, y)) {
					changeState(ScreenState.Cheat4);
				} else if (TouchRegions.middleLeft.contains(x, y)) {
					changeState(ScreenState.Cheat5);	
				} else if (TouchRegions.topLeft.contains(x, y)) {
					changeState(ScreenState.Cheat6);	
				} 
				
			}
		}
	}

	/**
	 * Always begins at the Main screen.
	 */
	@Override
	public void d() {
		Log.d("ControlExtension", "onStart() ");
		changeState(ScreenState.Main);
	}

	/**
	 * Redraws the current state; because changeState zeroes scrollOffset, a page comes back at its
	 * top.
	 */
	@Override
	public void e() {
		Log.d("ControlExtension", "onResume() ");
		changeState(state);
	}

}
