/*
 * Draws strings into GL textures through one shared instance. The constructor picks a typeface and
 * five text sizes from Natives.GetNationCode() and builds one Paint per size. SetTextSize chooses
 * one of those paints, and GetTextWidth, GetTextHeight and GetTextTexture all measure or draw with
 * it. Because the current paint starts unset, SetTextSize must run before any of them, and initGL
 * must supply the GL handle before GetTextTexture.
 */
package com.callalin.skyproject.fw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.callalin.skyproject.jni.Natives;
import com.callalin.skyproject.opengl.font.TextTexture;

import javax.microedition.khronos.opengles.GL10;

public class CMFont {
	GL10 m_GL;
	private static CMFont m_FontInstance = null;
	
	/**
	 * Although public and static, all five values are overwritten by the constructor on the first
	 * GetInstens call, so reads made earlier see only these nominal sizes.
	 */
	public static float DEFAULT_FONT_16 = 16.0f;
	public static float DEFAULT_FONT_19 = 19.0f;
	public static float DEFAULT_FONT_22 = 22.0f;
	public static float DEFAULT_FONT_25 = 25.0f;
	public static float DEFAULT_FONT_36 = 36.0f;
	

	public static CMFont GetInstens(){
		if(m_FontInstance == null)
			m_FontInstance = new CMFont();
		return m_FontInstance;
	}
	
	/**
	 * GetTextTexture recognises only these nStyle values; any other value keeps whatever style the
	 * shared paint last had.
	 */
	private static final int STYLE_NONE = 0x00;
	private static final int STYLE_BOLD = 0x01;
	private static final int STYLE_STROKE = 0x02;
	public Typeface mTypeFaceDefault;
    /**
     * Indexes 0 to 4 follow DEFAULT_FONT_16 to DEFAULT_FONT_36 in ascending order, which the
     * threshold chain in SetTextSize depends on.
     */
    private Paint[] mFontPaintBySize;
    private Paint mLabelPaint;
    private Bitmap mBitmap;
    private Canvas mCanvas;
    protected Rect bounds;

	private CMFont() {
		
		// Codes 2 and 5 get 14 to 29, codes 1 and 3 get 13 to 28, and every other code gets the
		// nominal 16 to 36.
		if(Natives.GetNationCode() == 2)
		{
			DEFAULT_FONT_16 = 14.0f;
			DEFAULT_FONT_19 = 16.0f;
			DEFAULT_FONT_22 = 18.0f;
			DEFAULT_FONT_25 = 20.0f;
			DEFAULT_FONT_36 = 29.0f;
		}
		else if((Natives.GetNationCode() == 1)||(Natives.GetNationCode() == 3))
		{
			DEFAULT_FONT_16 = 13.0f;
			DEFAULT_FONT_19 = 15.0f;
			DEFAULT_FONT_22 = 17.0f;
			DEFAULT_FONT_25 = 19.0f;
			DEFAULT_FONT_36 = 28.0f;
		}
        else if(Natives.GetNationCode() == 5)
        {
            DEFAULT_FONT_16 = 14.0f;
            DEFAULT_FONT_19 = 16.0f;
            DEFAULT_FONT_22 = 18.0f;
            DEFAULT_FONT_25 = 20.0f;
            DEFAULT_FONT_36 = 29.0f;
        }
		else
		{
			DEFAULT_FONT_16 = 16.0f;
			DEFAULT_FONT_19 = 19.0f;
			DEFAULT_FONT_22 = 22.0f;
			DEFAULT_FONT_25 = 25.0f;
			DEFAULT_FONT_36 = 36.0f;
		}

		// The typeface is chosen independently of the sizes: codes 0 and 4 share one asset, 5 and
		// 6 share another, 2 has its own, and all other codes use the last one.
		if(Natives.GetNationCode() == 0)
			mTypeFaceDefault = Typeface.createFromAsset(CMResReader.GetAssetManager(), "font/seoulnamsaneb.ttf");
        else if(Natives.GetNationCode() == 2)
            mTypeFaceDefault = Typeface.createFromAsset(CMResReader.GetAssetManager(), "font/NEXON-sfgr_201503303.ttf");
		else if(Natives.GetNationCode() == 4)
			mTypeFaceDefault = Typeface.createFromAsset(CMResReader.GetAssetManager(), "font/seoulnamsaneb.ttf");
		else if(Natives.GetNationCode() == 5)
			mTypeFaceDefault = Typeface.createFromAsset(CMResReader.GetAssetManager(), "font/Tahoma.ttf");
		else if(Natives.GetNationCode() == 6)
			mTypeFaceDefault = Typeface.createFromAsset(CMResReader.GetAssetManager(), "font/Tahoma.ttf");
		else{
			mTypeFaceDefault = Typeface.createFromAsset(CMResReader.GetAssetManager(), "font/msyh.ttf");
			
		}

        mFontPaintBySize = new Paint[5];
        for(int i = 0;i<5;i++)
        {
            mFontPaintBySize[i] = new Paint();
            mFontPaintBySize[i].setTypeface(mTypeFaceDefault);
            if(i==0)
                mFontPaintBySize[i].setTextSize(DEFAULT_FONT_16);
            else if(i==1)
                mFontPaintBySize[i].setTextSize(DEFAULT_FONT_19);
            else if(i==2)
                mFontPaintBySize[i].setTextSize(DEFAULT_FONT_22);
            else if(i==3)
                mFontPaintBySize[i].setTextSize(DEFAULT_FONT_25);
            else if(i==4)
                mFontPaintBySize[i].setTextSize(DEFAULT_FONT_36);

            mFontPaintBySize[i].setAntiAlias(true);
            mFontPaintBySize[i].setARGB(255, 0, 0, 0);
            mFontPaintBySize[i].setTextAlign(Paint.Align.LEFT);
        }
        bounds = new Rect();
	}
	public void initGL(GL10 gl) {
		   m_GL = gl;
		}
	
	public int GetTextWidth(String _strText)
	{
		// Rounds the fractional advance up, so 41.2 pixels becomes 42.
		return (int)Math.ceil(mLabelPaint.measureText(_strText));
	}

	public int GetTextHeight()
	{

		// ascent() is negative above the baseline, hence the negation; unlike the texture height
		// in GetTextTexture, descent is not added.
		return (int)Math.ceil(-mLabelPaint.ascent());
	}
	
	public void SetTextSize(int _nFontSize){

		// Picks the smallest preset that is not below the request. With nominal sizes, a request
		// of 20 is above 16 and 19 but within 22, so index 2 is used; under nation code 1 the same
		// request exceeds 19 and falls through to the 28 paint.
		if(_nFontSize <= DEFAULT_FONT_16)
			mLabelPaint = mFontPaintBySize[0];
		else if(_nFontSize <= DEFAULT_FONT_19)
			mLabelPaint = mFontPaintBySize[1];
		else if(_nFontSize <= DEFAULT_FONT_22)
			mLabelPaint = mFontPaintBySize[2];
		else if(_nFontSize <= DEFAULT_FONT_25)
			mLabelPaint = mFontPaintBySize[3];
		else
			mLabelPaint = mFontPaintBySize[4];
		
		
	}

    public TextTexture GetTextTexture(String str, int nStyle, int nColor, int nStrokeColor){

        // Empty and whitespace-only strings return null instead of a texture.
        if(str.trim().equals("") || str.length() == 0)
            return null;

        if(nStyle == STYLE_BOLD){
            mLabelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            mLabelPaint.setStrokeWidth(1);
        }else if(nStyle == STYLE_STROKE){

            mLabelPaint.setStyle(Paint.Style.STROKE);
            mLabelPaint.setStrokeWidth(1);
        }else if(nStyle == STYLE_NONE){
            mLabelPaint.setStyle(Paint.Style.FILL);
        }
        // OR-ing in full alpha makes RGB-only input opaque, so 0x336699 becomes 0xFF336699.
        mLabelPaint.setColor(0xFF000000 | nColor);
        mLabelPaint.getTextBounds(str, 0, str.length(), bounds);
        // The width comes from the ink bounds, while the height spans the font's full descent
        // minus ascent, so strings of one size share a height; the float height is truncated.
        int w = bounds.right - bounds.left;
        Paint.FontMetrics metrics = mLabelPaint.getFontMetrics();
        int h = (int)(metrics.descent - metrics.ascent);
        if(w==0 || h==0)
            return null;

        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        mBitmap.eraseColor(Color.TRANSPARENT);

        // An x of -bounds.left moves the leftmost ink to column 0, and a y of -ascent puts the
        // baseline far enough down that the tallest glyphs start at row 0.
        mCanvas.drawText(str, 0 - bounds.left, 0 - metrics.ascent, mLabelPaint);


        if(nStyle == STYLE_STROKE){
            // fill the text one pixel higher over the stroke outline
            mLabelPaint.setColor(0xFF000000 | nStrokeColor);
            mLabelPaint.setStyle(Paint.Style.FILL);
            mCanvas.drawText(str, 0 - bounds.left, 0 - metrics.ascent - 1, mLabelPaint);
        }


        // The bitmap is recycled as soon as the TextTexture constructor returns, so its pixels can
        // be used only inside that constructor.
        TextTexture texture = new TextTexture(mBitmap, m_GL, w, h);
        mBitmap.recycle();
        mCanvas = null;
        return texture;
    }
}
