package com.jalderio.android.controller;

public class PaggingCounter {
	public int currentOffset = 0;
	public int pageCapacity;

	public PaggingCounter(int capacity){
		this.pageCapacity = capacity;
	}

	/**
	 * use total to know if you got the last page
	 * @param total : total from last request
	 * @return : if there are still pages left
	 */
	public boolean hasNextPage(int total){
		// An offset at or past total means no items remain. With total 25 and capacity 10, offsets
		// 0, 10 and 20 load pages and 30 returns false.
		if(total <= currentOffset){
			return false;
		}
		return true;
	}

	/**
	 * increase current offset for next page
	 */
	public void nextPage(){
		// Not checked against total; call hasNextPage before requesting.
		currentOffset += pageCapacity;
	}

	/**
	 * after setting current offset to zero
	 * do fist page request
	 */
	public void resetOffset(){
		currentOffset = 0;
	}

	/**
	 * get current offset for request page
	 * @return current offset(index)
	 */
	public int getCurrentOffset(){
		return currentOffset;
	}

	/**
	 * @return how many item should be loaded on each page
	 */
	public int getPageCapacity(){
		return pageCapacity;
	}
}
