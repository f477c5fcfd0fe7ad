package com.garnovia.core.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.garvitec.ielts.R;

import java.lang.reflect.Field;

public class ImageUtil {
	/**
	 * @param context
	 * @param png_name drawable (file) name of the image.
	 * @return Bitmap object
	 * */
	public static final Bitmap createBitmap(Context context , String png_name){
		Bitmap bitmap;
		try{
			// Looks up the resource id by field name on R.drawable. An unknown name prints the
			// stack trace and returns null instead of throwing.
			Field field = R.drawable.class.getField(png_name);
			// The R fields are static, so the object argument is ignored.
			int drawable_id = field.getInt(new Integer(0));
			bitmap = createBitmap(context,drawable_id);
			return bitmap;
		}
		catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * @param context 
	 * @param image_res_id drawable id
	 * @return Bitmap object
	 * */
	public static final Bitmap createBitmap(Context context,int image_res_id){
		Resources resources = context.getResources();
		// Returns null when the resource cannot be decoded.
		return  BitmapFactory.decodeResource(resources, image_res_id);
	}
	/**
	 * @param data Bitmap data.
	 * @return Bitmap object
	 * */
	public static final Bitmap createBitmap(byte[] data){
		// data must be non-null; bytes that cannot be decoded give null.
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}
	/**
	 * change the size of the resource file changing the bitmap.
	 * @param bitmapSrc
	 * @param width 
	 * @param height
	 * @return scaled bitmap object
	 * */
	public static final Bitmap scaleBitmap(Bitmap bitmapSrc, int width, int height){
		int srcWidth = bitmapSrc.getWidth();
		int srcHeight = bitmapSrc.getHeight();
		// The same instance is returned when the size already matches, so the result may not be a
		// separate bitmap.
		if ( width!= srcWidth  || height != srcHeight) {
			Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmapSrc, width, height, true);
			bitmapSrc = resizedBitmap;
		}
		return bitmapSrc;
	}
	/**
	 * @param bitmapSrc input bitmap Object
	 * @param rotate float by angle
	 * @return Bitmap object the bitmap is rotated.
	 * */
	public static final Bitmap rotateBitmap(Bitmap bitmapSrc, float rotate){
		int width = bitmapSrc.getWidth();
		int height = bitmapSrc.getHeight();
		Matrix m = new Matrix();
		// Only positive angles are applied; zero or negative angles leave the bitmap unrotated.
		if (rotate > 0.0f)
			m.postRotate(rotate);
		bitmapSrc = Bitmap.createBitmap(bitmapSrc, 0,0, width, height, m, false);
		return bitmapSrc;
	}
	
	/**
	 * @param pa , the painter of the text
	 * @param text , the shows text
	 * @return the bounds rectangle of the text
	 * */
	public final static Rect getTextBounds(Paint pa,String text){
		Rect rectBounds = new Rect();
		// Bounds are measured from the baseline origin, so top is usually negative.
		pa.getTextBounds(text, 0, text.length(), rectBounds);
		return rectBounds;
	}
	
	/**
	 * Create the new alpha bitmap
	 * @param src , the source of the bitmap
	 * @param new_alpha , the new alpha of bitmap
	 * @return the new alpha bitmap of the original bitmap
	 * */
	public static final Bitmap createAlphaBitmap(Bitmap src,int new_alpha){  
		// Holds every pixel in one int array: a 1000x1000 bitmap needs 1,000,000 ints, about 4 MB.
		int[] pixels = new int[src.getWidth()*src.getHeight()];
		src.getConfig();
		src.getPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
		for (int i = pixels.length-1; i >= 0; i--) {  
			int alpha = Color.alpha(pixels[i]);
			// Fully transparent pixels stay untouched, so the shape's outline is kept. Every other
			// pixel gets new_alpha, which Color.argb takes as 0..255.
			if(alpha != 0) {
				int red = Color.red(pixels[i]);
				int green = Color.green(pixels[i]);
				int blue = Color.blue(pixels[i]);
				pixels[i] = Color.argb(new_alpha, red, green, blue);  
			}
		}
		// The result is always ARGB_8888, whatever the source config was.
		return Bitmap.createBitmap(pixels,src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888); 
	} 
}
