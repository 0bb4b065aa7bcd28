/*
 * Holds one mail and can be written to and rebuilt from a Parcel. writeToParcel and CREATOR must
 * handle the fields in the same order: id, title, content, read status, time as epoch ms, then the
 * selection flag.
 */
package com.quanotix.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One mail of a mail box. Parcelable, so the list can be handed to the detail screen;
 * inSelected is the list's own selection state, not a key of the reply.
 */
public class ReceivedMail implements Parcelable {
	private long id;
	private String title;
	private String content;//HTML
	private String read_status;//"未读" / "已读"
	private Time time;
	private boolean inSelected;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getRead_status() {
		return read_status;
	}
	public void setRead_status(String read_status) {
		this.read_status = read_status;
	}
	public Time getTime() {
		return time;
	}
	public void setTime(Time time) {
		this.time = time;
	}
	public boolean isInSelected() {
		return inSelected;
	}
	public void setInSelected(boolean inSelected) {
		this.inSelected = inSelected;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags are reported.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(title);
		dest.writeString(content);
		dest.writeString(read_status);
		// time must be set before the mail is parceled, since its milliseconds are written
		// directly rather than the object.
		dest.writeLong(time.getTime());
		// The boolean goes as an int, 1 for selected, and is read back by comparing with 1.
		dest.writeInt(inSelected ? 1 : 0);
	}
	public static final Parcelable.Creator<ReceivedMail> CREATOR = new Parcelable.Creator<ReceivedMail>() {
		@Override
		public ReceivedMail createFromParcel(Parcel in) {
			ReceivedMail mail = new ReceivedMail();
			mail.id = in.readLong();
			mail.title = in.readString();
			mail.content = in.readString();
			mail.read_status = in.readString();
			// A fresh Time is built because only its milliseconds crossed the Parcel.
			mail.time = new Time();
			mail.time.setTime(in.readLong());
			mail.inSelected = in.readInt() == 1;
			return mail;
		}
		@Override
		public ReceivedMail[] newArray(int size) {
			return new ReceivedMail[size];
		}
	};
}
