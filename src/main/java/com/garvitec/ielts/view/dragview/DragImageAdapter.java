/*
 * Builds one bitmap per drag-exam item when the adapter is created and serves them to a Gallery as
 * ImageViews. Audio items share a single speaker bitmap, while other items decode their picture
 * bytes or stay null when the picture length is zero. getView sizes the speaker image at its own
 * dimensions and every other cell at 120 by 120.
 */
package com.garvitec.ielts.view.dragview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.garnovia.core.util.ImageUtil;
import com.garvitec.ielts.R;
import com.garvitec.ielts.data.VODragExam;

public class DragImageAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Static, so every adapter instance reuses the speaker bitmap decoded by the first constructor
	 * call.
	 */
	private static Bitmap audioImage;
	private Bitmap bitmaps[];

	public DragImageAdapter(Context c, VODragExam[] dragExams) {
		mContext = c;
		// The first attribute of the Gallery1 styleable supplies the cell background resource,
		// which is 0 when the theme does not set it.
		TypedArray a = c.obtainStyledAttributes(R.styleable.Gallery1);
		mGalleryItemBackground = a.getResourceId(0, 0);
		a.recycle();
		if (audioImage == null) {
			audioImage = ImageUtil.createBitmap(c, R.drawable.speaker);
		}
		bitmaps = new Bitmap[dragExams.length];
		for (int i = 0; i < bitmaps.length; i++) {
			if (dragExams[i].getType() == VODragExam.DRAG_TYPE_AUDIO) {
				bitmaps[i] = audioImage;
			} else {
				if (dragExams[i].getPicLength() > 0) {
					bitmaps[i] = ImageUtil.createBitmap(dragExams[i]
							.getPicData());
				}
			}
		}
	}

	public int getCount() {
		return bitmaps.length;
	}

	/**
	 * Returns the position itself rather than the exam or bitmap.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView i = new ImageView(mContext);
		i.setImageBitmap(bitmaps[position]);
		i.setScaleType(ImageView.ScaleType.FIT_XY);

		// Only audio entries hold the speaker bitmap; null entries from empty pictures compare
		// false and still get a 120 by 120 cell.
		if(audioImage.equals(bitmaps[position])){
			i.setLayoutParams(new Gallery.LayoutParams(audioImage.getWidth(),audioImage.getHeight()));
		}else{
			i.setLayoutParams(new Gallery.LayoutParams(120, 120));
		}

		i.setBackgroundResource(mGalleryItemBackground);
		return i;
	}

	private int mGalleryItemBackground;
}
