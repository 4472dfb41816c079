package com.telnelor.bt.azsort;

import com.telnelor.bt.bean.MusicInfo;

import java.util.Comparator;

public class MusicComparator implements Comparator<MusicInfo> {

	@Override
	public int compare(MusicInfo o1, MusicInfo o2) {

		// Same order as the artist list: equal letters tie, "@" first, "#" last, other letters in
		// string order.
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if (o1.getSortLetters().equals("@")
				|| o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#")
				|| o2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
