package com.aldaza.recring;

/** 带文字标题的项 */
public class ImageItem {
	/** 文字标题 */
	public String text;

	// 类的构造函数
	public ImageItem() {
	}

	// 类的构造函数
	public ImageItem(String _text) {
		// The no-argument constructor leaves text null; this one sets it.
		this.text = _text;
	}
}
