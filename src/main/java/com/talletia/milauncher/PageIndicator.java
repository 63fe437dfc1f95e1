package com.talletia.milauncher;

/**
 * Shows how many pages there are and which one is current.
 */
public interface PageIndicator {
    public void addPage();
    public void setPageCount(int pageCount);
    public void setCurrentPage(int pageIndex);
}
