package c.l.a.m;

import android.content.Context;

import c.l.a.n.a.c_2;
import c.l.a.n.a.d_2;

/** Stand-in for the picker library's filter: null accepts an item, a c_2 refuses it. */
public abstract class a_2 {
    public abstract c_2 a(Context context, d_2 item);
}
