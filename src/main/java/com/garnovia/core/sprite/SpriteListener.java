package com.garnovia.core.sprite;

/**
 * the sprite status change then operation
 * */
public interface SpriteListener {
	/**
	 * status change then operation here
	 * */
	void spriteNotify(Sprite sprite);
}
