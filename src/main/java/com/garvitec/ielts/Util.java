/*
 * Layout constants (sizes, margins, offsets, text sizes and colors) grouped by screen area, plus
 * stateless helpers that draw shadowed boxes, filter strings, shuffle indexes and measure text.
 * The two drawing routines layer a gray shape under a white one, so both depend on GRAY and
 * STYLE_COLOR. shuffledIndexes takes every random pick from rand, so both draw on the single
 * static RANDOM generator. Apart from that generator, no method keeps or shares state between
 * calls.
 */
package com.garvitec.ielts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.Random;

public class Util {
	//multiple view style
	public final static byte TAKE_ICON_HEIGHT = 31;
	public final static byte TAKE_ICON_WIDTH = 33;
	public final static byte TAKE_LIST_TEXT_SIZE = 16;
	public final static byte TAKE_CENTER_TEXT_SIZE = 12;
	public final static int GRAY = Color.GRAY;
	public final static int MULTIPLE_ITEM_COLOR = Color.BLACK;
	public final static int MULTIPLE_ITEM_CHECKED_COLOR = Color.RED;
	public final static int MULTIPLE_ITEM_RIGHT_COLOR = Color.rgb(153, 204, 0);
	public final static byte TAKE_LIST_ITEM_MARGIN_TOP = 15;
	public final static byte TAKE_LIST_TEXT_MARGIN_X = 5;
	public final static byte TAKE_LIST_TEXT_MARGIN_Y = 5;
	public final static byte TAKE_LIST_MARGIN_TOP = 20;
	public final static byte TAKE_LIST_MARGIN_BOTTOM = 20;
	public final static byte TAKE_LIST_MARGIN_LEFT = 25;
	public final static byte TAKE_LIST_MARGIN_RIGHT = 25;
	public final static byte TAKE_LIST_PADDING = 5;
	public final static byte TAKE_LIST_CHOICE_HEIGHT = 30;
	/**
	 * Twice TAKE_LIST_CHOICE_HEIGHT: 2 × 30 = 60.
	 */
	public final static byte TAKE_LIST_CHOICE_DOUBLE_HEIGHT = 60;
	public final static byte TAKE_LIST_CENTER_WIDTH = 70;
	public final static byte TAKE_LIST_OFFSET_TOP = 60;
	public final static short TAKE_LIST_OFFSET_BOTTOM = 100;
	
	// blog screen style
	public final static byte BLOG_MARGIN_BOTTOM = 20;
	public final static byte BLOG_MARGIN_LEFT = 5;
	public final static byte BLOG_MARGIN_TOP = 10;
	public final static byte BLOG_MARGIN_RIGHT = 0;
	public final static byte BLOG_PADDING = 5;
	public final static short NEWS_DETAIL_OFFSET_BOTTOM = 120;
	public final static byte NEWS_DETAIL_OFFSET_TOP = 40;
	public final static byte NEWS_OFFSET_TOP = 50;
	public final static byte NEWS_OFFSET_BOTTOM = 60;
	public final static int BLOG_STYLE_COLOR = Color.rgb(255, 204, 153);
	public final static byte BLOG_OFFSET_TOP = 50;
	public final static byte BLOG_OFFSET_BOTTOM = 70;
	
	//setting text style
	public final static byte SETTING_TEXT_EXTRA_HEIGHT = 40;
	public final static byte SETTING_TEXT_EXTRA_MARGIN_LEFT = 15;
	/**
	 * Evaluates to 80: the 15 of the left margin plus 65 more.
	 */
	public final static short SETTING_TEXT_EXTRA_MARGIN_RIGHT = 15 + 65;
	
	// share text area
	public final static byte SHARE_OFFSET_TOP = 50;
	public final static byte SHARE_OFFSET_BOTTOM = 70;
	public final static byte LOGO_OFFSET_Y = 50;
	public static final byte CENTER_TEXT_OFFSET_X = 10;
	public static final byte CENTER_TEXT_OFFSET_Y = 10;
	
	//browser text style
	public final static byte BROWSER_TEXT_MARGIN_TOP = 10;
	public final static byte BROWSER_TEXT_MARGIN_BOTTOM = 10;
	public final static byte BROWSER_TEXT_MARGIN_LEFT = 15;
	public final static byte BROWSER_TEXT_MARGIN_RIGHT = 0;
	public final static byte BROWSER_SCROLL_MARGIN_TOP = 40;
	public final static byte BROWSER_SCROLL_MARGIN_BOTTOM = 20;
	// size of ielts image, width * width
	public final static int IELTS_IMAGE_WIDTH = 120;
	
	//menu style
	public final static int MENU_BITMAP_ALPHA = 0x30;
	public final static int MENU_GRID_WEIGHT_LAND = 3;
	public final static int MENU_EXTRA_WEIGHT_LAND = 6;
	public final static byte MENU_IELTS_MARGIN_TOP = 10;
	public final static byte MENU_IELTS_MARGIN_TOP_LAND = 5;
	
	//multiple choice area
	public final static byte MULTIPLE_CHOICE_OFFSET_TOP = 40;
	public final static short MULTIPLE_CHOICE_OFFSET_BOTTOM = 70;
	
	public final static byte EXLIST_MARGIN_LEFT = 15;
	public final static byte EXLIST_MARGIN_RIGHT = 15;
	public final static byte LIST_ITEM_MARGIN_TOP = 8;
	public final static byte LIST_ITEM_MARGIN_LEFT = 40;
	public final static byte LIST_ITEM_MARGIN_BOTTOM = 8;
	public final static byte LIST_ITEM_TEXT_SIZE = 16;
	public final static byte LIST_LABEL_ARROW_OFFSET_X = 5;
	
	// practice area
	public final static byte PRACTICE_MENU_OFFSET_TOP = 50;
	public final static byte PRACTICE_MENU_OFFSET_BOTTOM = 80;
	public final static byte PRACTICE_LIST_MARGIN_TOP = 10;
	public final static byte PRACTICE_LIST_MARGIN_BOTTOM = 10;
	public final static byte PRACTICE_LIST_MARGIN_LEFT = 10;
	public final static byte PRACTICE_LIST_MARGIN_RIGHT = 10;
	public final static byte PRACTICE_LIST_PADDING = 10;
	public final static byte PRACTICE_ICON_WIDTH = 32;
	public final static byte PRACTICE_ICON_HEIGHT = 32;
	
	// histogram area
	public final static int BLANK_RECT_COLOR = Color.rgb(113, 113, 113);
	/**
	 * Three colors at indexes 0 to 2; the last equals MULTIPLE_ITEM_RIGHT_COLOR.
	 */
	public final static int[] HISTOGRAM_COLOR = {Color.RED, Color.rgb(0, 153, 153), Color.rgb(153, 204, 0)};
	public final static byte HISTOGRAM_OFFSET_Y = 10;
	public final static byte HISTOGRAM_SMALL_RECT_HEIGHT = 10;// each small rect of the histogram
	public final static byte HISTOGRAM_SMALL_RECT_WIDTH = 20;
	public final static byte HISTOGRAM_SIZE_WIDTH = 20;
	public final static byte HISTOGRAM_SIZE_BASED = 20;
	public final static byte HISTOGRAM_TITLE_HEIGHT = 60;
	public final static byte HISTOGRAM_TEXT_SIZE = 14;
	public final static byte HISTOGRAM_POINTS_WIDTH = 5;
	public final static byte HISTOGRAM_SIZE_TEXT_SIZE = 10;
	
	//drag area size
	public final static byte DRAG_SHOW_TEXT_SIZE = 16;
	public final static byte DRAG_TEXT_SIZE = 18;
	public final static byte DRAG_TEXT_COLUMN_VERTICAL = 1;
	public final static byte DRAG_TEXT_COLUMN_HORIZONTAL = 2;
	public final static byte DRAG_EXAM_OFFSET_Y = 5;
	public final static byte DRAG_TEXT_OFFSET_X = 10;
	public final static byte DRAG_TEXT_HEIGHT = 24;
	public final static byte DRAG_CLEAR_BUTTON_HEIGHT = 23;
	public final static byte DRAG_CLEAR_BUTTON_WIDTH = 25;
	public final static byte DRAG_EXAM_SHOW_HEIGHT = 37;
	/**
	 * Declared short because 259 exceeds the byte maximum of 127.
	 */
	public final static short DRAG_EXAM_SHOW_WIDTH = 259;
	public final static short DRAG_EXAM_PIC_HEIGHT = 120;
	public final static short DRAG_EXAM_PIC_WIDTH = 120;
	public final static short DRAG_EXAM_OFFSET_TOP = 50;
	public final static byte DRAG_EXAM_OFFSET_BOTTOM = 60;
	
	/**
	 * Face color painted over the gray layer in both drawing helpers.
	 */
	public final static int STYLE_COLOR = Color.WHITE;
	
	// shared generator, so repeated calls within the same millisecond give different values
	private static final Random RANDOM = new Random();
	
	/**multiple rectangle**/
	public static void drawRectStyle(Canvas canvas, float left, float top, float right, float bottom){
		// A fresh Paint is built on every call, so callers' paints are never altered.
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(GRAY);
		canvas.drawRect(left, top, right, bottom, paint);
		paint.setColor(STYLE_COLOR);
		// Drawn after the gray fill and stopping 2 above the bottom, so only a 2-high gray strip
		// stays visible; with top 0 and bottom 30, white covers 0 to 28 and gray shows from 28 to
		// 30.
		canvas.drawRect(left, top, right, bottom - 2, paint);
	}
	
	public static void drawRoundRectStyle(Canvas canvas, float left, float top, float right, float bottom){
		// The front box is cut 2 short on the right and bottom, and the back box is moved 2 right
		// and down, so the gray back box peeks out as a 2-wide shadow along the right and bottom
		// edges.
		RectF rectFront = new RectF(left, top, right - 2, bottom - 2);
		RectF rectBack = new RectF(left + 2, top + 2, right, bottom);
		Paint paint = new Paint();
		// Smooths the curved corners of radius 4.
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(GRAY);
		// The back box must be painted first, or the gray would cover the white face.
		canvas.drawRoundRect(rectBack, 4, 4, paint);
		paint.setColor(STYLE_COLOR);
		canvas.drawRoundRect(rectFront, 4, 4, paint);
	}
	
	/**
	 * @param str the main string
	 * @return the filtered string
	 * */
	public final static String carriageReturnsToSpaces(String str){
		// Char 13 is the carriage return; each one becomes a space, so the length is kept and
		// "a\r\nb" turns into "a \nb". A null string throws on toCharArray.
		char[] ch_filtrates = str.toCharArray();
		StringBuffer str_buffer = new StringBuffer();
		for (int i = 0; i < ch_filtrates.length; i++)
			if(ch_filtrates[i] == 13){
				str_buffer.append(' ');
			}
			else
				str_buffer.append(ch_filtrates[i]);
		return str_buffer.toString();
	}
	
	public static String newlinesToBreaks(String str){
		// Only '\n' is replaced, so after carriageReturnsToSpaces the text "a\r\nb" ends up as "a
		// <br>b".
		return str.replace("\n", "<br>");
	}
	
	public static String removeHyphens(String str_number){
		// Strings with no hyphen are returned as given. Joining the split pieces drops every
		// hyphen, and the empty pieces from leading or repeated hyphens add nothing: "010-1234-5"
		// gives "01012345", and "---" gives "".
		if(str_number.indexOf("-") != -1){
			String[] str_splits = str_number.split("-");
			StringBuffer str_buffer = new StringBuffer();
			for (int i_str_split = 0; i_str_split < str_splits.length; i_str_split++) {
				str_buffer.append(str_splits[i_str_split]);
			}
			str_number = str_buffer.toString();
		}
		return str_number;
	}
	
	public static int[] shuffledIndexes(int size){
		// Returns a random ordering of 0 to size-1. A size of 0 gives an empty array, and a
		// negative size throws NegativeArraySizeException.
		int[] num_sort = new int[size];
		int[] nums = new int[size];
		int rand_num;
		int swap = 0;
		for (int index = 0; index < size; index++) {
			nums[index] = index;
		}
		// Each pass picks one of the first i entries not yet taken and swaps it to slot i-1, so no
		// value is taken twice. With size 3 and picks 1, 0, 0, nums goes [0,2,1] then [2,0,1], and
		// the result is [2,0,1].
		for (int i = size; i != 0; i--) {
			rand_num = rand(i);
			num_sort[i - 1] = nums[rand_num];
			swap = nums[rand_num];
			nums[rand_num] = nums[i - 1];
			nums[i - 1] = swap;
		}
		return num_sort;
	}
	
	public static int rand(int r_max_value){
		int int_rand = RANDOM.nextInt();
		// The shift pair clears the sign bit, which makes the value non-negative, and % then
		// bounds it to [0, r_max_value). For nextInt -5 the value becomes 2147483643, and % 10
		// gives 3. A zero r_max_value throws ArithmeticException.
		return (((int_rand << 1) >>> 1) % r_max_value);
	}
	
	/**
	 * @param text , the shows text
	 * @param pa , the painter of the text
	 * @return the bounds rectangle of the text
	 * */
	public static Rect getTextBounds(String text, Paint pa){
		// A new Rect is filled on every call. As Android's Paint.getTextBounds does, the bounds
		// are measured from the baseline origin, so top is usually negative. A null text throws on
		// length().
		Rect rectBounds = new Rect();
		pa.getTextBounds(text, 0, text.length(), rectBounds);
		return rectBounds;
	}
}
