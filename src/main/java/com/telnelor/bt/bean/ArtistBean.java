/*
 * Holds one artist's name with the songs grouped under it, a sort key built from the name's first
 * pinyin letter, and a selected position where -1 means nothing is selected.
 */
package com.telnelor.bt.bean;

import java.util.List;

public class ArtistBean {

	private String artistName;//歌手名
	private int checkPosi = -1;//检测位置 -1代表不选中
	/**
	 * Null until setInfoList is called, because the constructor sets only the name.
	 */
	private List<MusicInfo> infoList;
	private String sortLetters;  //显示数据拼音的首字母

	public ArtistBean(String name)
	{
		this.artistName = name;
	}

	public String getArtistName() {
		return artistName;
	}
	public void setArtistName(String artistName) {
		this.artistName = artistName;
	}
	public List<MusicInfo> getInfoList() {
		return infoList;
	}
	public void setInfoList(List<MusicInfo> infoList) {
		this.infoList = infoList;
	}

	public int getCheckPosi() {
		return checkPosi;
	}

	public void setCheckPosi(int checkPosi) {
		this.checkPosi = checkPosi;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
