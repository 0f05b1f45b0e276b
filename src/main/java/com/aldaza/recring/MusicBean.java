/*
 * A plain holder of two strings that are set and read separately; getMp3Files fills both with the
 * file's name, as its test expects.
 */
package com.aldaza.recring;

/** 一个mp3文件：显示的名字和真实的文件名 */
public class MusicBean {
	private String name;
	private String realname;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}
}
