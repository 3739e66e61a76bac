/*
 * Data holder for one image record: a numeric id, shed, batch, farmer id, a date kept as text, and
 * the raw image bytes. The three-argument constructor fills only shed, batch and farmer id. Id,
 * date and image keep their defaults until their setters run. The image getter and setter store
 * and return the given array itself.
 */
package com.belbevia.cf_android_mysql;

public class Image {

	int _id;
	String _shed;
	String _batch;
	String _farmer_id;
	String _date;
	byte[] _image;

	public Image() {
	}

	public Image(String shed, String batch, String farmerId) {
		this._shed = shed;
		this._batch = batch;
		this._farmer_id = farmerId;
	}

	public int get_id() {
		return _id;
	}

	public void set_id(int id) {
		this._id = id;
	}

	public String get_shed() {
		return _shed;
	}
	public void set_shed(String shed) {
		this._shed = shed;
	}
	public String get_batch() {
		return _batch;
	}
	public void set_batch(String batch) {
		this._batch = batch;
	}
    public String get_farmer_id() {
		return _farmer_id;
	}
	public void set_farmer_id(String farmer_id) {
		this._farmer_id = farmer_id;
	}

	public String get_date() {
		return _date;
	}
	public void set_date(String date) {
		this._date = date;
	}

	public byte[] get_image() {
		return _image;
	}

	public void set_image(byte[] image) {
		this._image = image;
	}
}
