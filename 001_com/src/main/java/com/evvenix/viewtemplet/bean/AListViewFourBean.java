/*
 * Models a nested response: the outer object holds one master bean whose listData is a list of
 * lists of item beans, next to a list of catalog strings. Each item bean carries an id, a name and
 * a list of cell beans, and each cell carries an expand id and an expand name. Item and cell beans
 * implement Parcelable by writing their two strings in a fixed order, which their private Parcel
 * constructors read back in that same order through CREATOR.
 */
package com.evvenix.viewtemplet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AListViewFourBean {

	private AListViewFourMasterBean data;
	public AListViewFourMasterBean getData() {
		return data;
	}

	public void setData(AListViewFourMasterBean data) {
		this.data = data;
	}

	public static class AListViewFourMasterBean {
		/**
		 * Two levels deep: each inner list is one group of item beans. It is null until set.
		 */
		private ArrayList<ArrayList<AListViewFourItemBean>> listData;
		/**
		 * Catalog strings are kept alongside listData; nothing in this class ties their indexes to
		 * each other.
		 */
		private ArrayList<String> catalog;


		public  ArrayList<ArrayList<AListViewFourItemBean>> getListData(){
			return listData;
		}
		public void setListData( ArrayList<ArrayList<AListViewFourItemBean>> listData){
			this.listData=listData;
		}


		public  ArrayList<String> getCatalog(){
			return catalog;
		}
		public void setCatalog( ArrayList<String> catalog){
			this.catalog=catalog;
		}

	}


	public static class AListViewFourItemBean implements Parcelable{
		private ArrayList<AListViewFourCellBean> gridData;//格子数据
		private String id;
		private String name;
		
		public  String getId(){
			return id;
		}
		public void setId(String id){
			this.id=id;
		}
		
		public  String getName(){
			return name;
		}
		public void setName(String name){
			this.name=name;
		}
		
		public  ArrayList<AListViewFourCellBean> getGridData(){
			return gridData;
		}
		public void setGridData(ArrayList<AListViewFourCellBean> gridData){
			this.gridData=gridData;
		}
		
		
		
		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Writes id, then name. Parcel values carry no field names, so the private constructor
		 * below must read them in exactly this order.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(id);
			dest.writeString(name);


		}

		private AListViewFourItemBean(Parcel in){
			id=in.readString();
			name=in.readString();

		}

		/**
		 * No-argument constructor for building items in code; every field starts null.
		 */
		public AListViewFourItemBean() {
		}


		/**
		 * 创建一个名为CREATOR的对象 CREATOR是我们定义的 不可改变
		 */
		public static final Parcelable.Creator<AListViewFourItemBean> CREATOR = new Creator<AListViewFourItemBean>() {

			@Override
			public AListViewFourItemBean createFromParcel(Parcel source) {
				return new AListViewFourItemBean(source);
			}

			@Override
			public AListViewFourItemBean[] newArray(int size) {
				return new AListViewFourItemBean[size];
			}
		};
	}


	
	/**
	 * One grid cell, holding an expand id and an expand name, both strings.
	 */
	public static class AListViewFourCellBean implements Parcelable{
		private String expand_id;
		private String expand_name;
		
		
		public  String getExpand_id(){
			return expand_id;
		}
		public void setExpand_id(String expand_id){
			this.expand_id=expand_id;
		}
		
		public  String getExpand_name(){
			return expand_name;
		}
		public void setExpand_name(String expand_name){
			this.expand_name=expand_name;
		}
		
		
		
		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Writes expand_id, then expand_name, matching the read order in the private Parcel
		 * constructor.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(expand_id);
			dest.writeString(expand_name);


		}

		private AListViewFourCellBean(Parcel in){
			expand_id=in.readString();
			expand_name=in.readString();

		}

		public AListViewFourCellBean() {
		}


		/**
		 * 创建一个名为CREATOR的对象 CREATOR是我们定义的 不可改变
		 */
		public static final Parcelable.Creator<AListViewFourCellBean> CREATOR = new Creator<AListViewFourCellBean>() {

			@Override
			public AListViewFourCellBean createFromParcel(Parcel source) {
				return new AListViewFourCellBean(source);
			}

			@Override
			public AListViewFourCellBean[] newArray(int size) {
				return new AListViewFourCellBean[size];
			}
		};
	}


}
