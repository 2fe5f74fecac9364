/*
 * Shows a QR code for a registration link that carries the user's recommendation code. The code is
 * read from the host activity's intent in onAttach, which runs before onCreateView. In
 * onCreateView the layout is inflated and Generate encodes the link with ZXing into a 500 by 500
 * bit matrix. That matrix is then converted to a bitmap for the image view.
 */
package com.synetra.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.synetra.cn.R;
import com.synetra.cn.Utils.Constants;
import com.synetra.cn.Utils.ToastUtils;

public class QRCodeGenerateFragment extends Fragment {

	private View root;
	private String recommendCode = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		root = inflater.inflate(R.layout.activity_qrcode_generate, null);
		Generate();
		return root;
	}

	public void Generate() {
		// An empty or missing extra produces a toast and leaves the image view as inflated.
		if (TextUtils.isEmpty(recommendCode)) {
			ToastUtils.showToast("推荐码获取出错了!");
		} else {
			Bitmap qrcode = generateQRCode("http://www.app-service.example/"
					+ "wap/registerInit.do?" + "recommand=" + recommendCode);
			ImageView imageView = (ImageView) root.findViewById(R.id.code_image);
			imageView.setImageBitmap(qrcode);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		Activity activity = (Activity) context;
		recommendCode = activity.getIntent().getStringExtra(Constants.RECOMMAND);
	}

	private Bitmap bitMatrix2Bitmap(BitMatrix matrix) {
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		int[] rawData = new int[w * h];
		for (int i = 0; i < w; i++) {
			for (int j = 0; j < h; j++) {
				int color = Color.WHITE;
				if (matrix.get(i, j)) {
					color = Color.BLACK;
				}
				// Pixels are stored row by row with stride w, where i is the column and j the row;
				// with w 500, the module at column 3, row 2 lands at index 1003.
				rawData[i + (j * w)] = color;
			}
		}

		// RGB_565 is enough because only black and white are written.
		Bitmap bit = Bitmap.createBitmap(w, h, Config.RGB_565);
		bit.setPixels(rawData, 0, w, 0, 0, w, h);
		return bit;
	}

	private Bitmap generateQRCode(String content) {
		Bitmap bitmap = null;
		try {
			QRCodeWriter writer = new QRCodeWriter();
			BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE,
					500, 500);
			bitmap = bitMatrix2Bitmap(matrix);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		// Returns null if encoding throws; setImageBitmap then shows no image.
		return bitmap;
	}
}
