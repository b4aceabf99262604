/*
 * Holds a context and group, sets Common up with them, and makes a new reporter of each kind on
 * every call. Each reporter is an EvnozaLogger too, so it runs Common.init again with the same
 * values.
 */
package com.obvalio.sxlogkit.reporter;

import android.content.Context;

import com.obvalio.sxlogkit.Common;

/**
 * The logger of one group: it hands out the reporters, each of which sends its events with the
 * group in their header.
 */
public class EvnozaLogger {

    public String group;
    private final Context context;

    public EvnozaLogger(Context context, String group) {
        this.context = context;
        this.group = group;
        // Common's group is static, so the logger created last sets the group of all events.
        Common.init(context, group);
    }

    public Systematic Systematic() {
        return new Systematic(context, group);
    }

    public User User() {
        return new User(context, group);
    }

    public Search Search() {
        return new Search(context, group);
    }

    public Interactive Interactive() {
        return new Interactive(context, group);
    }

    public Content Content() {
        // Content also gets app_id as it stands at this call.
        return new Content(context, group, Common.app_id);
    }

    public Live Live() {
        return new Live(context, group);
    }

    public Shopping Shopping() {
        return new Shopping(context, group);
    }

    public Ad Ad() {
        return new Ad(context, group);
    }

    public Other Other() {
        return new Other(context, group);
    }
}
