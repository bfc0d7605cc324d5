/*
 * Runs in-app purchases for a fixed item catalogue, kept as parallel arrays that share one
 * position per item. android_pay picks an item and stores its name, price and channel code in
 * static fields. It then posts to iapHandler, which either shows an already-owned notice or calls
 * payLogic to pass those fields to QudaoUse. Message 7 credits the item through Base.pay on the UI
 * thread and then posts message 6, which marks one-time packs as owned. Because payLogic and the
 * handler read the statics, android_pay must run first.
 */
package com.fentavik;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import cn.renratec.ayc3.Girls3;

import java.util.ArrayList;

public class Fiap implements Girls3.LifeCycle {//支付接口类

	String localPrice;
	static final String TAG = "Ayyc3-billing";
	public static boolean isRepeat = false;
	/**
	 * Set in Create from Base.android_operator().
	 */
	public static int opInt = 0x00;
	private static String charge_code_qudao;

	ArrayList<String> sku_list;// 保存sku信息列表
	ArrayList<String> price_list;// 保存价格信息列表

	/**
	 * Entry i of every catalogue array describes the same item. Positions 4 through 8 hold "--"
	 * everywhere, so a price at those positions cannot be parsed.
	 */
	private static String[] _products = { "1000金币", "5000金币", "12000金币",
			"20000金币", "--", "--", "--", "--", "--", "魔兽装礼包（男孩）",
			"魔兽装礼包（女孩）", "头饰大礼包", "美瞳礼包", "艾泽尔礼包", "发型礼包", "男装宫廷包",
			"女装宫廷包", "漂亮的帽子礼包", "魔精灵礼包", "光暗礼包", "解锁男生版模式" };
	public static String[] pay_code_qudao = { "ayc3.1000jinbi", "ayc3.5000jinbi",
			"ayc3.12000jinbi", "ayc3.20000jinbi", "--", "--", "--", "--", "--",
			"ayc3.moshounan", "yc3.moshounv", "ayc3.toushi", "yc3.meitong",
			"ayc3.aizeer", "ayc3.faxing", "ayc3.gongtingboy",
			"yc3.gongtinggirl", "ayc3.maozi", "ayc3.mojingling",
			"ayc3.guangan", "ayc3.jiesuonansheng" };
	/**
	 * Whole-yuan prices that android_pay parses to int; for example, one-based index 3 reads
	 * all_price[2] = "18", so price_int is 18.
	 */
	public static String[] all_price = { "2", "8", "18", "30", "--", "--",
			"--", "--", "--", "18", "18", "30", "18", "20", "20", "20", "20",
			"18", "30", "30", "1" };
	/**
	 * These per-channel codes are aligned by position with _products.
	 */
	public static String[] pay_code_jd = { "001", "002", "003", "004", "--",
			"--", "--", "--", "--", "005", "006", "007", "009", "010", "013",
			"018", "017", "014", "015", "016", "008" };
	public static String[] pay_code_lt = { "001", "002", "003", "004", "--",
			"--", "--", "--", "--", "006", "007", "008", "010", "011", "015",
			"019", "020", "016", "017", "018", "009" };
	public static String[] pay_code_dx = { "TOOL1", "TOOL2", "TOOL3",
			"TOOL4", "--", "--", "--", "--", "--", "TOOL5", "TOOL6", "TOOL7",
			"TOOL9", "TOOL10", "TOOL13", "TOOL18", "TOOL17", "\tTOOL14",
			"TOOL15", "TOOL16", "TOOL8", };
	private static String itemID = "";
	/**
	 * The zero-based position of the item being bought, or 99 for the item kept at position 20.
	 */
	public static int INDEX;
	private static int price_int;
	private static String amount = "";
	private static String orderID;
	private static String udid;
	private static String phone;
	private static String channelID;
	private static String payment_method_SendData = "";
	private static String charge_code;
	private static String fentavik_url = "http://s.payments.example/qhtPayments.php";
	private static String appid = "YOUR_APP_ID";

	/**
	 * There is one owned flag per one-time pack; proN stands for INDEX N-1. Message 6 sets the
	 * flags and android_pay checks them.
	 */
	public static boolean pro10used = false;
	public static boolean pro11used = false;
	public static boolean pro12used = false;
	public static boolean pro13used = false;
	public static boolean pro14used = false;
	public static boolean pro15used = false;
	public static boolean pro16used = false;
	public static boolean pro17used = false;
	public static boolean pro18used = false;
	public static boolean pro19used = false;
	public static boolean pro20used = false;

	public static String payPath = "http://b.payments.example/ayc2ac.php";

	private String get_unpost_data;

	/**
	 * Message codes are: 0 no network, 2 start payment, 5 already owned, 6 mark owned, 7 credit
	 * purchase. The no-argument constructor binds the handler to the looper of the thread that
	 * initialises this class.
	 */
	public static Handler iapHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				new AlertDialog.Builder(Base.mActivity).setTitle("提示")
						.setMessage("检查不到网络")
						.setPositiveButton("设置", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {// 跳转到WLAN设置界面
								// Opens the system Wi-Fi settings screen.
								Intent intent = new Intent(
										Settings.ACTION_WIFI_SETTINGS);
								Base.mActivity.startActivity(intent);
							}
						}).setNegativeButton("取消", null).create().show();
				break;
			// Create posts this code, and it does nothing.
			case 1:
				break;
			case 2:
				payLogic();
				break;
			case 5:
				showMessage("提示", "您已获得此商品！");
				break;
			// Only packs 9 to 19 get a flag, so coins and item 99 stay repeatable; for example,
			// INDEX 9 sets pro10used.
			case 6:
				if (INDEX == 9) {
					pro10used = true;
				}
				if (INDEX == 10) {
					pro11used = true;
				}
				if (INDEX == 11) {
					pro12used = true;
				}
				if (INDEX == 12) {
					pro13used = true;
				}
				if (INDEX == 13) {
					pro14used = true;
				}
				if (INDEX == 14) {
					pro15used = true;
				}
				if (INDEX == 15) {
					pro16used = true;
				}
				if (INDEX == 16) {
					pro17used = true;
				}
				if (INDEX == 17) {
					pro18used = true;
				}
				if (INDEX == 18) {
					pro19used = true;
				}
				if (INDEX == 19) {
					pro20used = true;
				}
				break;
			case 7:
				Base.mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Base.pay expects the one-based item number, so INDEX is shifted back by
						// one, while 99 passes through unchanged.
						if (INDEX == 99) {
							Base.pay(99, 1);
						} else {
							Base.pay(INDEX + 1, 1);
						}
						if (INDEX == 9) {
							Fiap.showMessage(
									"提示",
									"您购买的魔兽装礼包（男孩）中已有4件装扮放入您的衣柜啦，另外4件需要长大之后才能在衣柜中看到哦~ 赶快打扮起来快快长大吧!~");
						} else if (INDEX == 10) {
							Fiap.showMessage(
									"提示",
									"您购买的魔兽装礼包（女孩）中已有4件装扮放入您的衣柜啦，另外4件需要长大之后才能在衣柜中看到哦~ 赶快打扮起来快快长大吧!~");
						} else if (INDEX == 11) {
							Fiap.showMessage(
									"提示",
									"您购买的头饰大礼包中包含男孩儿女孩儿头饰各6件，现在已有3件装扮放入您的衣柜啦，另外3件需要长大之后才能在衣柜中看到噢，男孩儿女孩儿都是这样~ 赶快打扮起来快快长大吧!~");
						}
						// The owned flag is posted only after the item is credited.
						Fiap.iapHandler.sendEmptyMessage(6);
					}
				});
				// This runs at once on the handler's thread, before the posted Runnable has
				// necessarily run.
				Fiap.sendData();
				break;
			default:
			}
		}
	};

	/**
	 * The lists must exist before get_price or only_price is called; otherwise price_list.clear()
	 * throws NullPointerException.
	 */
	public void Create() {
		Log.e("create", "create");
		sku_list = new ArrayList<String>();
		price_list = new ArrayList<String>();
		opInt = Base.android_operator();
		iapHandler.sendEmptyMessage(1);
	}

	/**
	 * Index 99 maps to position 20. Any other index returns the entry at the static INDEX, so
	 * INDEX has to be set before this call.
	 */
	public static String get_chargeCode(int j, int index) {
		if (index == 99) {
			return pay_code_qudao[20];
		}
		return pay_code_qudao[INDEX];
	}

	public static void sendData() {
	}

	/**
	 * index is one-based, except 99. For example, index 2 gives INDEX 1, "5000金币" and a price of
	 * 8. An index that lands on a "--" price throws NumberFormatException in parseInt before any
	 * message is posted.
	 */
	public static void android_pay(int index) {
		isRepeat = true;
		int j = Base.config_paymethod;
		if (index == 99) {
			INDEX = 99;

			itemID = _products[20];
			amount = all_price[20];
			price_int = Integer.parseInt(all_price[20]);
			charge_code_qudao = pay_code_qudao[20];
			charge_code = get_chargeCode(j, 99);
		} else {
			INDEX = index - 1;
			itemID = _products[index - 1];
			amount = all_price[index - 1];
			price_int = Integer.parseInt(all_price[INDEX]);
			charge_code_qudao = pay_code_qudao[INDEX];
			charge_code = get_chargeCode(j, INDEX);
		}
		Log.e("android_pay", "android_pay INDEX->" + INDEX);
		// A pack that is already owned shows message 5 and never starts a payment.
		if ((INDEX == 9 && pro10used) || (INDEX == 10 && pro11used)
				|| (INDEX == 11 && pro12used) || (INDEX == 12 && pro13used)
				|| (INDEX == 13 && pro14used) || (INDEX == 14 && pro15used)
				|| (INDEX == 15 && pro16used) || (INDEX == 16 && pro17used)
				|| (INDEX == 17 && pro18used) || (INDEX == 18 && pro19used) 
				|| (INDEX == 19 && pro20used)){
			iapHandler.sendEmptyMessage(5);// 判断是否已获得此商品，已获得的话弹框提示
		} else {
			iapHandler.sendEmptyMessage(2);
		}
	}

	/**
	 * Reads the statics set by android_pay; the item name is passed both as the product name and
	 * as the item id.
	 */
	private static void payLogic() {
		doPayQudao(itemID, itemID, charge_code_qudao, price_int);
	}

	public static void doPayQudao(String qudao_produceName, String itemid,
			String qudao_code, int qudao_price) {
		QudaoUse.pay_qudao(qudao_produceName, qudao_price, itemid, qudao_code);
	}

	/**
	 * Methods 0 and 1 both go to miguPay, and any other value than 0 to 3 does nothing.
	 */
	public static void doPayYYS(int method, String yys_code) {
		switch (method) {
		case 1:
		case 0:
			miguPay(yys_code);
			break;
		case 2:
			egamePay(yys_code);
			break;
		case 3:
			wostorePay(yys_code);
			break;
		}
	}

	public static void miguPay(String paycode) {
		// Posting 7 credits the item straight away.
		iapHandler.sendEmptyMessage(7);
	}

	public static void wostorePay(String paycode) {

	}

	public static void egamePay(String paycode) {

	}

	/**
	 * gid is one-based over 20 entries, or 99 for "￥1元". For example, gid 3 gives "￥18元", gids 5
	 * to 9 give an empty string, and gid 21 throws IndexOutOfBoundsException.
	 */
	public String get_price(int gid) {
		Log.e("getPrice", "gid:" + gid);

		String priceString = null;
		if (gid == 99) {
			priceString = "￥1元";
		} else {
			// 每次重新填充，避免与 only_price 的数据混在一起
			price_list.clear();
			price_list.add("￥2元");
			price_list.add("￥8元");
			price_list.add("￥18元");
			price_list.add("￥30元");
			price_list.add("");
			price_list.add("");
			price_list.add("");
			price_list.add("");
			price_list.add("");
			price_list.add("￥18元");
			price_list.add("￥18元");
			price_list.add("￥30元");
			price_list.add("￥18元");
			price_list.add("￥20元");
			price_list.add("￥20元");
			price_list.add("￥20元");
			price_list.add("￥20元");
			price_list.add("￥18元");
			price_list.add("￥30元");
			price_list.add("￥30元");
			priceString = price_list.get(gid - 1);
		}
		Log.e("priceIs  priceIs", "priceIs:" + priceString);
		return priceString;
	}

	/**
	 * Uses the same positions as get_price but returns bare numbers; gid 99 returns "1". Both
	 * methods share price_list, so each one refills it before reading.
	 */
	public String only_price(int gid) {
		Log.e("getPrice", "gid:" + gid);

		String priceString = null;
		if (gid == 99) {
			priceString = "1";
		} else {
			// 每次重新填充，避免与 get_price 的数据混在一起
			price_list.clear();
			price_list.add("2");
			price_list.add("8");
			price_list.add("18");
			price_list.add("30");
			price_list.add("");
			price_list.add("");
			price_list.add("");
			price_list.add("");
			price_list.add("");
			price_list.add("18");
			price_list.add("18");
			price_list.add("30");
			price_list.add("18");
			price_list.add("20");
			price_list.add("20");
			price_list.add("20");
			price_list.add("20");
			price_list.add("18");
			price_list.add("30");
			price_list.add("30");
			priceString = price_list.get(gid - 1);
		}
		Log.e("getPrice  getpriceIs", "getpriceIs:" + priceString);
		return priceString;
	}

	public void Pause() {
	}

	public void Resume() {
	}

	public void ActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + ","
				+ data);
	}

	public void Destory() {
	}

	public void BuytimeBox() {

	}

	/**
	 * Returns false and posts the no-network dialog when Base reports no connection.
	 */
	public boolean judje_internet() {

		if (!Base.is_can_internet(Base.mActivity)) {
			iapHandler.sendEmptyMessage(0);
			return false;
		}
		return true;
	}

	/**
	 * The value is constant.
	 */
	public int and_sound() {

		return 1;
	}

	void complain(String message) {
		Log.e(TAG, "tca2 Error: " + message);
	}

	void alert(String message) {
		// Must be called on the UI thread, since the dialog is shown directly here.
		AlertDialog.Builder bld = new AlertDialog.Builder(Base.mActivity);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		Log.d(TAG, "alert dialog: " + message);
		bld.create().show();
	}

	public static void showMessage(final String title, final String message) {
		// Builds the dialog inside runOnUiThread, so callers on other threads, such as the handler
		// paths, can use it.
		Base.mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				new AlertDialog.Builder(Base.mActivity)
						.setIcon(android.R.drawable.ic_dialog_info)
						.setTitle(title).setMessage(message)
						.setPositiveButton("确定", null).show();
			}
		});
	}

	public void Stop() {

	}

	public void Start() {

	}

	public void Restart() {

	}
}
