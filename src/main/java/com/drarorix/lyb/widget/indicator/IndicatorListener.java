package com.drarorix.lyb.widget.indicator;

/**
 * Marks a pager indicator (LybPreviewIndicator); nothing calls it through this type.
 */
public interface IndicatorListener {
}
