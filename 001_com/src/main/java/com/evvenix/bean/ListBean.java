package com.evvenix.bean;

import java.util.List;

/**
 * A page of a list the server returns: its items, and how a newer (pull) or older (next page)
 * page joins it.
 *
 * @param <I> the item type
 * @param <S> the page type itself
 */
public abstract class ListBean<I extends BaseBean, S> extends BaseBean {

    public abstract int getSize();

    public abstract I getItem(int index);

    public abstract List<I> getItemList();

    public abstract void addNewData(S newer);

    public abstract void addOldData(S older);
}
