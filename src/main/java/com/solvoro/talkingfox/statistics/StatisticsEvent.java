/*
 * Holds one analytics event: its category, event name, parameter map, action and label, all set
 * once in the constructor with no setters. StatisticsManager builds these and passes them through
 * its handler to both back ends. Category, action and label feed Google Analytics, while the event
 * name and params feed Flurry.
 */
package com.solvoro.talkingfox.statistics;

import com.solvoro.talkingfox.util.StringUtils;

import java.util.Map;

/**
 * Responsible for actual statistics events description, holding all the data.
 */
final class StatisticsEvent {
    private String category;
    private String event;
    private Map<String, String> params;
    private String action;
    private String label;

    /**
     * Category and event must be non-empty and params non-null, or IllegalArgumentException is
     * thrown; action and label are not checked and may be null or empty. The params map is stored
     * by reference.
     */
    public StatisticsEvent(String category, String event, Map<String, String> params, String action, String label) {
        super();
        if (StringUtils.isEmpty(category)) {
            throw new IllegalArgumentException("category can't be empty or null");
        }
        if (StringUtils.isEmpty(event)) {
            throw new IllegalArgumentException("event can't be empty or null");
        }
        if (params == null) {
            throw new IllegalArgumentException("params can't be null");
        }
        this.category = category;
        this.event = event;
        this.params = params;
        this.action = action;
        this.label = label;
    }

    @Override
    public final String toString() {
        return String.format("cat=%s, event=%s, action=%s, label=%s, params=%s", category, event, action, label, params);
    }

    public final Map<String, String> getParams() {
        return params;
    }

    public final String getEvent() {
        return event;
    }

    public final String getCategory() {
        return category;
    }

    public final String getAction() {
        return action;
    }

    public final String getLabel() {
        return label;
    }
}
