package com.quanotix.pagerindicator;

/**
 * Simple interface for a pager with indicator icons
 */
public interface IconPagerAdapter {
    
    /**
     * Get icon representing the page
     */
    int getIconResId(int position);
    
    // From PagerAdapter
    int getCount();
    
}
