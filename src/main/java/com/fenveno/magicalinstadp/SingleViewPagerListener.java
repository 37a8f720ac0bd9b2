/*
 * Tracks pager scrolling in the single-image viewer to nudge the pager after a swipe settles.
 * onPageScrollStateChanged arms pendingScroll, and the next onPageScrolled compares recorded pixel
 * offsets to pick a direction, then clears the record.
 */
package com.fenveno.magicalinstadp;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

class SingleViewPagerListener implements ViewPager.OnPageChangeListener{
	final SingleActivity activity;
	private boolean  pendingScroll;
	private boolean  settled;
	ArrayList<Integer> scrollPositions;
	
	SingleViewPagerListener(SingleActivity activity) {
		this.activity = activity;
		settled = true;
		pendingScroll = false;
		scrollPositions = new ArrayList<Integer>();
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Every callback appends its pixel offset, so the list grows until a pending scroll is
		// handled and the list is replaced.
		scrollPositions.add(positionOffsetPixels);
		activity.pagePosition= position;
		try{
			if(pendingScroll){
				// compare an early scroll offset with the latest one to find the swipe direction
				if(scrollPositions.get(2)<scrollPositions.get(scrollPositions.size()-1)){
					activity.position = activity.pager.getCurrentItem();
					activity.pager.setCurrentItem(activity.position++);
				}
				else if(scrollPositions.get(2)>scrollPositions.get(scrollPositions.size()-1)){
					activity.position = activity.pager.getCurrentItem();
					activity.pager.setCurrentItem(activity.position--);
				}
				pendingScroll = false;
				scrollPositions =  new ArrayList<Integer>();
			}
        }catch (Exception e) {
            // With fewer than three recorded offsets get(2) throws; that is logged and
            // pendingScroll stays set for the next callback.
            com.crashlytics.android.Crashlytics.logException(e);
            
        }   
	}
	@Override
	public void onPageSelected(int position) {
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		// Starting from settled true, DRAGGING clears settled and the following SETTLING arms
		// pendingScroll and sets settled again; every other call, including a second SETTLING in a
		// row, clears settled.
		if (!settled && state == ViewPager.SCROLL_STATE_SETTLING) {
		   settled = true;
		   pendingScroll = true;
		}
        else {
            settled = false;
        }
	}
}
