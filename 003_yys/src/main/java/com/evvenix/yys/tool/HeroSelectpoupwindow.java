/*
 * A popup that lays out a grid of hero entries from a list of string maps, full width and as tall
 * as its content, and highlights the tapped entry through HeroSelectAdapter. Each tap is passed to
 * the caller's HeroSelectListener with the item position. Tapping the overlay view dismisses the
 * popup.
 */
package com.evvenix.yys.tool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.evvenix.yys.R;
import com.evvenix.yys.adapter.HeroSelectAdapter;

import java.util.List;
import java.util.Map;

public class HeroSelectpoupwindow extends PopupWindow {
	private HeroSelectAdapter heroAdapter;

	public  HeroSelectpoupwindow(Context context,List<Map<String, String>> list, final HeroSelectListener eventListener){		
		//设置宽高
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setOutsideTouchable(true);		
		//设置弹窗的View
		View view = LayoutInflater.from(context).inflate(R.layout.hero_select_layout, null);
		this.setContentView(view);
		//获取网格和遮罩
		GridView container = (GridView) view.findViewById(R.id.hero_select_grid);
		View itm_layout = view.findViewById(R.id.hero_select_overlay);
		heroAdapter = new HeroSelectAdapter(context, list);
		heroAdapter.setListener(new HeroSelectAdapter.ItemListener() {
			@Override
			public void itemListener(int position) {
				// The caller is told first, and then the tapped item is highlighted.
				eventListener.click(position);
				heroAdapter.setClickitem(position);
			}
		});
		container.setAdapter(heroAdapter);
		
		 if(list != null && list.size() > 0){
	        	// Only highlights the first item when the popup opens; the caller's listener is
	        	// not called for it.
	        	heroAdapter.setClickitem(0);
	      
	     }
		//点击遮罩关闭弹窗
		itm_layout.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				dismiss();	
			}
		});

	}
	
	/**
	 * 点击事件接口
	 *
	 */
	public interface HeroSelectListener{
		void click(int position);
	}
}
