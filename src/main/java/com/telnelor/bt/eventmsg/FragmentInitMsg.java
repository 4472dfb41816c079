package com.telnelor.bt.eventmsg;

/**
 * Posted once MusicListFragment's host activity is created; carries no data.
 */
public class FragmentInitMsg {
}
