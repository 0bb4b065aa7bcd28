/*
 * Lets the user view and edit their account profile (name, ID number, age, sex, education,
 * marital, car and house status, registered residence) and change their head image. onCreate asks
 * the server for the profile with request code 3, and handler parses the reply into accountInfo,
 * then getView and updateView fill the fields and attach the pickers. Most picker choices are kept
 * as list positions in the *Pos fields, while the location is written as ids straight into
 * accountInfo. saveInfo turns the positions back into ids and sends everything with request code
 * 24. A new head image goes from MediaManager through handImage to an upload whose reply lands in
 * upload.
 */
package com.quanotix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quanotix.BaseApplication;
import com.quanotix.adapter.CityWheelAdapter;
import com.quanotix.adapter.NameIdWheelAdapter;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.AccountInforamtion;
import com.quanotix.entity.City;
import com.quanotix.entity.NameId;
import com.quanotix.entity.User;
import com.quanotix.hzlj.R;
import com.quanotix.manager.IdcardUtils;
import com.quanotix.manager.ImageManager;
import com.quanotix.manager.L;
import com.quanotix.manager.MediaManager;
import com.quanotix.manager.PersonUtils;
import com.quanotix.manager.StringManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.manager.UIManager;
import com.quanotix.view.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class AccountInfoActivity extends BaseActivity2 implements
		android.view.View.OnClickListener {
	public static final String accountSP = "account_security";
	private String image;
	private TextView spSex, spCar,spLocation,  spEdu, spHouse, spMary;
	private EditText realName;//真实姓名
	private EditText idNo;//身份证号
	private EditText age;//年龄
	
	/**
	 * Positions within the option list each field shows, not server ids; saveInfo looks each id up
	 * by position. sexPos is 0 for 男 and 1 for 女.
	 */
	private int sexPos,carPos,housePos,eduPos,marryPos;
	private WheelView singleWheel,proWheel,cityWheel;
	private CityWheelAdapter adpCity;
	private View sure;
	private Dialog singleWheelPop,selectLocation;
	private Dialog uploadPhoto;
	/**
	 * The profile request is asynchronous, so the editable fields stay empty and their pickers
	 * unbound until handler runs; the head image and user name are shown at once from the locally
	 * held user.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_account_info);
		Map<String, String> map = DataHandler.getNewParameters("3");
		BaseApplication ba = (BaseApplication) this.getApplication();
		map.put("id", ba.getUser_2().getId()+"");
		DataHandler.sendTrueRequest(requen, map, this, handler, true);
		User user = BaseApplication.getInstance().getUser_2();
		CircleImageView userImage = (CircleImageView) findViewById(R.id.userImage);
		ImageManager.getInstance().displayImage(
				PersonUtils.getImgPath(user.getHeadImg()), userImage,
				ImageManager.getNewsHeadOptions());
		
		userImage.setOnClickListener(this);
		TextView userName = (TextView) findViewById(R.id.userName);
		userName.setText(user.getUsername());
		findViewById(R.id.toSecurity).setOnClickListener(this);
		findViewById(R.id.toBank).setOnClickListener(this);
		findViewById(R.id.toPromote).setOnClickListener(this);
	}
	@Override
	protected void onPreActionBar() {
		this.setActivityTitle(R.string.account_info);
		this.setRightMenuMode(CustomeMode);
		this.getRightView().setText("保存");
		this.getRightView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// While accountInfo is still null, a tap on save does nothing, so no request goes
				// out before the profile reply arrives.
				if(accountInfo!=null)
					saveInfo();
			}
		});
	}
	/**
	 * Must run before updateView, which writes into the views looked up here and attaches
	 * listeners to them.
	 */
	private void getView()
	{
		spSex = (TextView) findViewById(R.id.account_sex);
		spCar = (TextView) findViewById(R.id.account_car);
		spLocation = (TextView) findViewById(R.id.account_location);
		spEdu = (TextView) findViewById(R.id.account_education);
		spHouse = (TextView) findViewById(R.id.account_house);
		spMary = (TextView) findViewById(R.id.account_marrige);
		realName = (EditText) findViewById(R.id.real_name);
		idNo =(EditText) findViewById(R.id.account_identity);
		age = (EditText) findViewById(R.id.age);
	}
	/**
	 * Set only by handler from the server reply; the pickers and saveInfo all read their option
	 * lists and stored ids from it.
	 */
	private AccountInforamtion accountInfo;
	/**
	 * Picker listeners are attached only here, so the fields react only once a profile has
	 * arrived. When base info exists, each stored id is mapped to a list position with
	 * getTargetIndex and that entry's name is shown; an id missing from its list falls back to the
	 * first entry.
	 */
	public void updateView() {
		if (accountInfo != null) {
			spCar.setOnClickListener(this);
			spHouse.setOnClickListener(this);
			spMary.setOnClickListener(this);
			spEdu.setOnClickListener(this);
			spSex.setOnClickListener(this);
			spLocation.setOnClickListener(this);
			List<NameId> educationsList = accountInfo.getEducationsList();
			List<NameId> marryList = accountInfo.getMaritalsList();
			List<NameId> carList = accountInfo.getCarList();
			List<NameId> houseList = accountInfo.getHousesList();
			if (accountInfo.isAddBaseInfo()) {
				realName.setText(accountInfo.getRealName());
				spSex.setText(accountInfo.getSex());
				// Any value other than exactly 女, including an empty one, counts as position 0.
				sexPos = "女".equals(accountInfo.getSex()) ? 1 : 0;
				age.setText(accountInfo.getAge() + "");
				// The number is shown masked. In this case handler has already disabled the field,
				// so saveInfo sends the stored number rather than this text.
				idNo.setText(StringManager.getIdentityStar(accountInfo.getIdNo()));

				eduPos = getTargetIndex(educationsList,
						accountInfo.getHigtestEdu());
				spEdu.setText(educationsList.get(eduPos).getName());

				marryPos = getTargetIndex(marryList,
						accountInfo.getMaritalStatus());
				spMary.setText(marryList.get(marryPos).getName());

				carPos = getTargetIndex(carList, accountInfo.getCarStatus());
				spCar.setText(carList.get(carPos).getName());

				housePos = getTargetIndex(houseList,
						accountInfo.getHousrseStatus());
				spHouse.setText(houseList.get(housePos).getName());
				
				List<NameId> provinceList = accountInfo.getProvinceList();
				int provincePos = getTargetIndex(provinceList,accountInfo.getRegistedPlacePro());
				
				List<City> cityList = accountInfo.getCityList();
				City thisCity = new City();
				thisCity.setId(accountInfo.getRegistedPlaceCity());
				// binarySearch needs cityList sorted in the order City defines; the key carries
				// only the stored city id.
				int cityPos = Collections.binarySearch(cityList, thisCity);
				spLocation.setText(provinceList.get(provincePos).getName()+"-"+cityList.get(cityPos).getName());
			}

		}
	}
	/**
	 * Linear search for the first entry whose id equals id. It returns 0 when nothing matches or
	 * the list is empty; for ids [3, 5, 9], id 5 gives 1 and id 7 gives 0.
	 */
	private int getTargetIndex(List<NameId> group, int id) {
		for (int i = 0; i < group.size(); i++) {
			if (group.get(i).getId() == id) {
				return i;
			}
		}
		return 0;
	}
	
	/**
	 * One bottom dialog is built on first use and reused. Each call fills the wheel with the
	 * clicked field's list and replaces the confirm listener so that it writes back to that field.
	 * Sex uses a local two-item list; the other fields use accountInfo's lists, so the profile
	 * must already be loaded.
	 */
	private void showSingleWheel(final int id)
	{
		if(singleWheelPop==null)
			createSingleWheel();
		List<NameId> list = new ArrayList<NameId>();
		int showPosition = 0;
		switch (id) {
		case R.id.account_sex:
			list.add(new NameId("男", 0));
			list.add(new NameId("女", 1));
			showPosition = sexPos;
			break;
		case R.id.account_education:
			list = accountInfo.getEducationsList();
			showPosition = eduPos;
			break;
		case R.id.account_marrige:
			list = accountInfo.getMaritalsList();
			showPosition = marryPos;
			break;
		case R.id.account_car:
			list = accountInfo.getCarList();
			showPosition =carPos;
			break;
		case R.id.account_house:
			list = accountInfo.getHousesList();
			showPosition = housePos;
			break;
		}
		singleWheel.setViewAdapter(new NameIdWheelAdapter(this, list));
		singleWheel.setCurrentItem(showPosition);
		sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The wheel position is stored as is, and saveInfo later uses the same index to
				// pick the id, so the list order must not change between picking and saving.
				int curPos = singleWheel.getCurrentItem();
				switch (id) {
				case R.id.account_sex:
					sexPos = curPos;
					spSex.setText(sexPos==0?"男":"女");
					break;
				case R.id.account_education:
					eduPos = curPos;
					spEdu.setText(accountInfo.getEducationsList().get(curPos).getName());
					break;
				case R.id.account_marrige:
					marryPos = curPos;
					spMary.setText(accountInfo.getMaritalsList().get(curPos).getName());
					break;
				case R.id.account_car:
					carPos = curPos;
					spCar.setText(accountInfo.getCarList().get(curPos).getName());
					break;
				case R.id.account_house:
					housePos = curPos;
					spHouse.setText(accountInfo.getHousesList().get(curPos).getName());
					break;
				}
				singleWheelPop.dismiss();
			}
		});
		singleWheelPop.show();
	}

	/**
	 * Cancel only dismisses. The confirm button is left unbound here because showSingleWheel sets
	 * its listener for each field.
	 */
	private void createSingleWheel() {
		View content = View.inflate(this, R.layout.single_wheel_view, null);
		singleWheel = (WheelView) content.findViewById(R.id.wheel);
		sure = content.findViewById(R.id.sure);
		content.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				singleWheelPop.dismiss();
			}
		});
		singleWheelPop = UIManager.getBottomShowDialog(this,content);
	}
	
	/**
	 * Cities of the province currently on the province wheel, rebuilt on every province change;
	 * the confirm handler reads names from it by city wheel position.
	 */
	private List<City> citys;
	/**
	 * The dialog and its wheels are built once, on the first call, from the profile loaded at that
	 * time. Later calls only show the dialog, with the wheels where the user left them.
	 */
	private void showLocationDialog()
	{
		if(selectLocation==null)
		{
			View dialogView = View.inflate(this,R.layout.select_city, null);
			selectLocation = UIManager.getBottomShowDialog(this, dialogView);
			dialogView.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The choice goes into accountInfo at once but reaches the server only when
					// saveInfo runs.
					accountInfo.setRegistedPlacePro(proWheel.getViewAdapter().getItemId(proWheel.getCurrentItem()));
					accountInfo.setRegistedPlaceCity(cityWheel.getViewAdapter().getItemId(cityWheel.getCurrentItem()));
					spLocation.setText(accountInfo.getProvinceList().get(proWheel.getCurrentItem()).getName()+"-"+citys.get(cityWheel.getCurrentItem()).getName());
					selectLocation.dismiss();
				}
			});
			dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectLocation.dismiss();				
				}
			});
			proWheel = (WheelView) dialogView.findViewById(R.id.province);
			proWheel.setViewAdapter(new NameIdWheelAdapter(this, accountInfo.getProvinceList()));
			cityWheel = (WheelView) dialogView.findViewById(R.id.city);
			proWheel.addChangingListener(new OnWheelChangedListener() {
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					// Filters the full city list down to the new province's cities, keeping their
					// order, and resets the city wheel to its first entry.
					int proId = accountInfo.getProvinceList().get(newValue).getId();
					citys = new ArrayList<City>();
					for(City city:accountInfo.getCityList())
					{
						if(proId==city.getProvince_id())
							citys.add(city);
					}
					adpCity = new CityWheelAdapter(AccountInfoActivity.this,citys);
					cityWheel.setViewAdapter(adpCity);
					cityWheel.setCurrentItem(0);
				}
			});
			int proCurPos = getTargetIndex(accountInfo.getProvinceList(), accountInfo.getRegistedPlacePro());
			// This call must trigger the changing listener so that adpCity exists before the loop
			// below. The wheel starts with no item chosen, so its first setCurrentItem always does.
			proWheel.setCurrentItem(proCurPos);
			// Without saved base info the province wheel is moved to position 1, which rebuilds
			// the city list for that province.
			if(!accountInfo.isAddBaseInfo())
				proWheel.setCurrentItem(1);
					
			// Selects the stored city within the current province's list; if it is not there, the
			// wheel stays on the first city set by the listener.
			for(int x=0;x<adpCity.getItemsCount();x++)
			{
				if(accountInfo.getRegistedPlaceCity()==adpCity.getItemId(x))
				{
					cityWheel.setCurrentItem(x);
					break;
				}
			}
			selectLocation.show();
		}else{
			selectLocation.show();
		}
	}

	@Override
	public void onClick(View v) {
		// Every id without its own case opens the single-choice wheel, which covers sex,
		// education, marital, car and house. The photo cases dismiss the sheet after starting the
		// camera or album.
		final int id = v.getId();
		switch (id) {
		case R.id.userImage:
			// A new action sheet is inflated on every tap; uploadPhoto keeps the latest one so the
			// photo cases can dismiss it.
			View view = View.inflate(this, R.layout.layout_actionsheet, null);
			uploadPhoto = UIManager.getActionSheet(this, view);
			uploadPhoto.show();
			break;
		case R.id.toPromote:
			startActivity(new Intent(this,PromoteActivity.class));
			break;
		case R.id.toBank:
			startActivity(new Intent(this,CreditSetActivity.class));
			break;
		case R.id.toSecurity:
			startActivity(new Intent(this, AccountSecurityActivity.class));
			break;
		case R.id.account_location:
			showLocationDialog();
			break;
		
		case R.id.action_take:
			MediaManager.getPhotoFromCamera(this);
			uploadPhoto.dismiss();
			break;
		case R.id.action_pick:
			MediaManager.getPhotoFromAlbum(this);
			uploadPhoto.dismiss();
			break;
		default:
			showSingleWheel(id);
			break;
		}
	}
	
	
	
	/**
	 * Checks the fields in order and stops at the first empty or invalid one with a toast, sending
	 * nothing. Only when every check passes does it send the request with code 24 and close the
	 * screen on reply.
	 */
	private void saveInfo()
	{
		Map<String, String> map =DataHandler.getNewParameters("24");
		String str;
		str = realName.getText().toString();
		if (str.trim().equals("")) {
			ToastManager.showShort(this, "姓名不能为空");
			return;
		}
		
		map.put("realName",str);

		if(spSex.getText().toString().equals(""))
		{
			ToastManager.showShort(this, "请选择性别");
			return;
		}else
		{
			// Positions 0 and 1 are sent as 1 and 2, so 男 becomes 1 and 女 becomes 2.
			map.put("sex",(sexPos+1)+"");
		}
		
		str = age.getText().toString();
		if(str.equals(""))
		{
			ToastManager.showShort(this, "请填写年龄");
			return;
		}
		map.put("age",str);
		
		str = idNo.getText().toString();
		// An enabled field holds what the user typed and must pass IdcardUtils.validateCard. A
		// disabled field shows a masked number, so the stored number goes out instead.
		if(idNo.isEnabled()){
			if (str.equals("") || !IdcardUtils.validateCard(str)) {
				ToastManager.showShort(this, "请填写正确的身份证号");
				return;
			}
			map.put("idNo", str);
		}else
		{
			map.put("idNo",accountInfo.getIdNo());
		}
		
		
		if(spEdu.getText().toString().equals(""))
		{
			ToastManager.showShort(this, "请选择文化程度");
			return;
		}else
		{
			// The position chosen on the wheel is turned back into that list's id for the request.
			map.put("higtestEdu",accountInfo.getEducationsList().get(eduPos).getId()+"");
		}

		if(spLocation.getText().toString().equals(""))
		{
			ToastManager.showShort(this, "请选择户口所在地");
			return;
		}else
		{
			// These ids come from accountInfo and are set either by the server reply or by the
			// location dialog's confirm button.
			map.put("registedPlaceCity", accountInfo.getRegistedPlaceCity()+"");
			map.put("registedPlacePro", accountInfo.getRegistedPlacePro()+"");
		}
		
		if(spMary.getText().toString().equals(""))
		{
			ToastManager.showShort(this, "请选择婚姻情况");
			return;
		}else
		{
			map.put("maritalStatus",accountInfo.getMaritalsList().get(marryPos).getId()+"");
		}

		if(spCar.getText().toString().equals(""))
		{
			ToastManager.showShort(this, "请选择购车情况");
			return;
		}else
		{
			map.put("CarStatus",accountInfo.getCarList().get(carPos).getId()+"");
		}
		if(spHouse.getText().toString().equals(""))
		{
			ToastManager.showShort(this, "请选择购房情况");
			return;
		}else
		{
			map.put("housrseStatus",accountInfo.getHousesList().get(housePos).getId()+"");
		}
		
		BaseApplication ba = (BaseApplication) this.getApplication();
		map.put("id",ba.getUser_2().getId()+"");
		// Any message delivered to this handler shows the success toast and closes the screen.
		DataHandler.sendTrueRequest(requen, map, this, new Handler(){
			@Override
			public void handleMessage(Message msg) {
				ToastManager.showShort(AccountInfoActivity.this, "保存成功");
				AccountInfoActivity.this.finish();
			}
		}, true);
	}
	/**
	 * Receives the profile reply as a JSONObject in msg.obj and maps it onto AccountInforamtion
	 * with fastjson. Name and ID number are filled first and locked when base info already exists.
	 * getView and then updateView follow, in that order, to bind the remaining fields.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			JSONObject job = (JSONObject) msg.obj;
			accountInfo = JSON.parseObject(job.toString(),
					AccountInforamtion.class);
			L.d("AccountInfoActivity","enclosing_method() " + accountInfo.toString());
			((TextView) $(R.id.real_name)).setText(StringUtils.isBlank(accountInfo.getRealName())?"":accountInfo.getRealName());
			((TextView) $(R.id.account_identity)).setText(StringUtils.isBlank(accountInfo.getIdNo())?"":accountInfo.getIdNo());
			if(accountInfo.isAddBaseInfo())
			{
				findViewById(R.id.real_name).setEnabled(false);
				findViewById(R.id.account_identity).setEnabled(false);
			}
			getView();
			updateView();
		}
	};
	/**
	 * For what 3, msg.obj holds the image as a String. It is stored in image and uploaded for the
	 * current user with the extra argument 1, and the reply is routed to upload.
	 */
	private final Handler handImage = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 3) {
				image = (String) msg.obj;
				User user = BaseApplication.getInstance().getUser_2();
				DataHandler.sendUploadheadRequest(AccountInfoActivity.this, false, upload, image, "1", user.getId()+"");
			}
		}
	};
	
	/**
	 * On what 200, the new file name from the message bundle is stored on the shared user. The
	 * result is set to RESULT_OK for the calling screen, and the head image is reloaded from that
	 * name.
	 */
	private Handler upload = new Handler(){
		@Override
		public void handleMessage(Message msg) {
				if (msg.what == 200) {
				ImageView userImage =  (ImageView) findViewById(R.id.userImage);
				User user = BaseApplication.getInstance().getUser_2();
				user.setHeadImg(msg.getData().getString("filename"));
				AccountInfoActivity.this.setResult(RESULT_OK);
				ImageManager.getInstance().displayImage(PersonUtils.getImgPath(user.getHeadImg()),
						userImage, ImageManager.getUserImageOptions());
			}
		}
	};
	
	/**
	 * Camera and album results are passed to MediaManager together with handImage as the handler
	 * for the outcome.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		MediaManager.onActivityResult(this, handImage, requestCode, resultCode,data);
	}
}
