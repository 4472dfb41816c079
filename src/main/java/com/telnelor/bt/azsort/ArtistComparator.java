package com.telnelor.bt.azsort;

import com.telnelor.bt.bean.ArtistBean;

import java.util.Comparator;

public class ArtistComparator implements Comparator<ArtistBean> {

	@Override
	public int compare(ArtistBean o1, ArtistBean o2) {

		// Equal sort letters tie. Otherwise items marked "@" always sort first and "#" always last;
		// other sort letters compare as strings.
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
