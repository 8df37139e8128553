/*
 * Generic contract pairing a typed list setter with a no-argument updates call.
 */
package com.framework.adapter;

import java.util.List;

public interface  ListAdapter<T> {
    void updates();
    void setData(List<T> datas);

}
