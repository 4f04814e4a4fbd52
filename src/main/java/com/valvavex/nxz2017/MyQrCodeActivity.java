/*
 * Fetches the signed-in user's door QR payload from the server using the stored mobile, user id
 * and unit id, and shows it as a QR image with the app logo in the centre. The image is also saved
 * through Util.saveqrcodebit. When the reply holds no "http", the part before the first "|" is
 * encoded and the rest is shown as the door password, and the password text is drawn below the
 * saved copy. A link reply is encoded as it is. The share button sends the saved image or the link
 * text. While open, the screen brightness is forced to 150, and onDestroy restores auto mode or
 * the earlier level.
 */
package com.valvavex.nxz2017;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valvavex.nxz2017.vo.BaseModel;
import com.valvavex.util.BrightnessTools;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;
import com.valvavex.util.Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MyQrCodeActivity extends MBaseActivity implements View.OnClickListener{
    private ImageView ivOpenDoor;
    private TextView tvContent;
    private TextView tvTitle;
    private TextView tvShare;

    /**
     * One client instance is used for this screen's request in initData.
     */
    private OkHttpUtil okHttpUtil=new OkHttpUtil();
    /**
     * Both fields are set only by drawTextAtBitmap from the bitmap it is given.
     */
    private int bitmapWidth;
    private int bitmapHeight;
    private int textColor= Color.BLACK;
    /**
     * textSize, padding and linePadding together set the height of the text band in
     * drawTextAtBitmap: padding once plus textSize + linePadding per line.
     */
    private float textSize=18;
    private float padding=10;
    private float linePadding=15;
    /**
     * Stays null until a reply parses; onClick skips sharing until then and uses its message to
     * choose what to share.
     */
    private BaseModel qrcodeVO;
    /**
     * currentBrightness and isAuto are captured in onCreate before the level is changed, so
     * onDestroy can put back the user's setting.
     */
    private int currentBrightness;
    private boolean isAuto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android needs window features to be requested before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_qrcode);

        initView();
        initData();


//是否自动调节了亮度
        isAuto = BrightnessTools.isAutoBrightness(getContentResolver());
        // Read before setBrightness(150) below, so it holds the user's own level.
        currentBrightness = BrightnessTools.getScreenBrightness(this);
//当自动调节亮度的时候需要先停止自动调节，注意权限是否获得
        if (isAuto && Build.VERSION.SDK_INT >= 23) {
            // Writing system settings on API 23+ needs a grant made on the system settings screen.
            // Without it, that screen is opened for this package and auto brightness is not
            // stopped on this launch.
            if (!Settings.System.canWrite(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                BrightnessTools.stopAutoBrightness(this);
            }
        }
        // 设置亮度
        BrightnessTools.setBrightness(this, 150);

    }

    private void initView() {
        findViewById(R.id.regis_back).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        ivOpenDoor = (ImageView) findViewById(R.id.iv_opendoor);
        tvShare = (TextView) findViewById(R.id.tv_share);
        tvShare.setOnClickListener(this);

    }

    private void initData() {
        String mobile = PrefrenceUtils.getStringUser("MOBILE", this);
        String userId = PrefrenceUtils.getStringUser("userId", this);
        String unitid = PrefrenceUtils.getStringUser("UNITID", this);

        // Query values are joined into the URL without encoding. The reply arrives in onSusscess,
        // which updates the views and saves the image.
        okHttpUtil.getJson("http://203.0.113.10:8080/appcity/getMyUnitQr.do?MOBILE=" + mobile + "&USERID=" + userId + "&UNITID=" + unitid,
                mobile + "", new OkHttpUtil.HttpCallBack() {
                    @Override
                    public void onSusscess(String s) {

                        qrcodeVO = DataPaser.json2Bean(s, BaseModel.class);
                        // Only code "101" changes the screen; a null parse or any other code
                        // leaves it blank.
                        if (qrcodeVO != null && qrcodeVO.getCode().equals("101")) {
                            // A non-link message is read as "payload|password"; without a "|"
                            // nothing is shown.
                            if (!qrcodeVO.getMsg().contains("http")) {
                                if (qrcodeVO.getMsg().contains("|")) {
                                    // Example: "ABC123|8866" gives split[0] "ABC123" and password
                                    // "8866". "A|B|C" gives password "B|C", because the password
                                    // is everything after the first "|".
                                    String[] split = qrcodeVO.getMsg().split("\\|");
                                    String password = qrcodeVO.getMsg().substring(qrcodeVO.getMsg().indexOf("|") + 1, qrcodeVO.getMsg().length());
                                    tvTitle.setVisibility(View.VISIBLE);
                                    tvContent.setVisibility(View.VISIBLE);
                                    tvTitle.setText("开门密码为：" + password);




                                    // The guard matters because a message made only of separators,
                                    // such as "|", splits into an empty array.
                                    if (split.length > 0) {
                                        Bitmap qrcode = generateBitmap(split[0], 600, 600);
                                        Bitmap bitmap2 = addLogo(qrcode);
                                        ivOpenDoor.setImageBitmap(bitmap2);
                                       // Only the saved copy carries the password text; the view
                                       // shows the image without it.
                                       Bitmap bitmap3= drawTextAtBitmap(bitmap2, "开门密码为：" + password+"\n请妥善保存二维码");
                                        Util.saveqrcodebit(bitmap3);
                                    }
                                }
                            } else {//保存图片

                                // For a link reply, the whole message is encoded, the saved image
                                // has no text, and tvContent stays hidden.
                                Bitmap qrcode = generateBitmap(qrcodeVO.getMsg(), 600, 600);
                                Bitmap bitmap1 = addLogo(qrcode);
                                ivOpenDoor.setImageBitmap(bitmap1);
                                Util.saveqrcodebit(bitmap1);
                                tvTitle.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

    }


    @Override
    public void onClick(View v) {
        File file = null;
        switch (v.getId()) {
            case R.id.regis_back:
                finish();
                break;
            case R.id.tv_share:
                // 二维码数据尚未加载
                if (qrcodeVO == null) {
                    break;
                }
                // This matches initData's branches. For a non-link reply, the file qrcode.jpg
                // under Util.getSDCardRoot() is shared only if it exists; otherwise the tap does
                // nothing.
                if(!qrcodeVO.getMsg().contains("http")){
                    file = new File(Util.getSDCardRoot() + "/qrcode.jpg");
                    if (file.exists()) {
                        getQrAndShare(file);
                    }
                }else{
                    getQrAndShareLinkAddress();
                }

                break;
        }
    }

    private void getQrAndShareLinkAddress() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,"我的二维码");
        shareIntent.setType("text/plain");
        // The link is appended directly after the fixed prompt text.
        shareIntent.putExtra(Intent.EXTRA_TEXT,"请完善信息后获取开门密码!"+qrcodeVO.getMsg());
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }


    private void getQrAndShare(File file) {
        Uri uri = Uri.fromFile(file);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);

        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/*");
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

    /**
     * Encodes content as UTF-8 into a width x height QR bitmap. Returns null if ZXing throws
     * WriterException.
     */
    private Bitmap generateBitmap(String content, int width, int height) {

        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        Map<EncodeHintType, String> hst = new HashMap<EncodeHintType, String>();
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            BitMatrix bm = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hst);
            // Row-major layout: pixel (x, y) is at y*width+x, so (5, 2) at width 600 is index
            // 1205.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++){
                for (int x = 0; x < width; x++){
                    if(bm.get(x, y)) {
                        // RGB_565 has no alpha channel, so 0x00000000 is drawn as black. Light
                        // modules are white.
                        pixels[y*width+x] = 0x00000000;
                    }else {
                        pixels[y*width+x] = 0xffffffff;
                    }
                }
            }

            return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Draws the QR bitmap onto a new ARGB_8888 canvas, then draws the logo shrunk and centred on
     * top.
     */
    private  Bitmap addLogo(Bitmap QRbitmap){
        Bitmap logoBitmap= BitmapFactory.decodeResource(getResources(),R.drawable.logo);

        /**添加logo**/
        int QRwidth=QRbitmap.getWidth();
        int QRheigth=QRbitmap.getHeight();
        int logoWidth=logoBitmap.getWidth();
        int logoHeight=logoBitmap.getHeight();

        Bitmap finalBitmap= Bitmap.createBitmap(QRwidth,QRheigth, Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(finalBitmap);
        canvas.drawBitmap(QRbitmap,0,0,null);
        canvas.save();

        // Halves the logo until each side is at most a fifth of the QR side. For a 400x400 logo on
        // 600x600, the limit is 120: 400, then 200, then 100, giving a factor of 4.
        float inSampleSize=1;
        while(logoWidth/inSampleSize>QRwidth/5||logoHeight/inSampleSize>QRheigth/5){
            inSampleSize*=2;
        }
        // Turns the divisor into a scale factor, e.g. 4 becomes 0.25.
        inSampleSize=1/inSampleSize;
        // Scaling about the centre keeps the logo centred. In the 400/600 example, the logo is
        // placed at 100..500 and ends up at 250..350.
        canvas.scale(inSampleSize, inSampleSize, QRwidth/2, QRheigth/2);
        canvas.drawBitmap(logoBitmap,(QRwidth-logoWidth)/2,(QRheigth-logoHeight)/2,null);
        // Drops the scale set above.
        canvas.restore();

        return finalBitmap;

    }


    private Bitmap drawTextAtBitmap(Bitmap bitmap, String text) {//图片，文字内容

        // Characters per line are (width - 330) / textSize, so a 600 px image holds 270/18 = 15. A
        // 20-character text gives ceil(20/15) = 2 lines and a new height of 600 + 10 + 2*(18+15) =
        // 676.
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        //计算每行显示的最大字数
        int  avarage=(int)((bitmap.getWidth()-330)/textSize);
        //计算行数
        int lineCount = (int) Math.ceil(Double.valueOf(text.length()) / Double.valueOf(avarage));
        //生成新图片（原图在上，底部写字，所以高度要重新计算）
        Bitmap b = Bitmap.createBitmap(bitmapWidth, (int) (bitmapHeight + padding + textSize * lineCount + linePadding * lineCount), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        Paint picturePaint = new Paint();
        //填充原图
        canvas.drawBitmap(bitmap, 0, 0, picturePaint);
        //画白色背景
        Paint bottom = new Paint();
        bottom.setColor(Color.WHITE);
        // Fills only the added band below the original image with white.
        canvas.drawRect(0, bitmap.getHeight(), bitmap.getWidth(), bitmap.getHeight() + padding + textSize * lineCount + linePadding * lineCount, bottom);


        //写字
        Paint textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        Rect r = new Rect();
        for (int i = 0; i < lineCount; i++) {
            String subText;
            // Full lines take avarage characters each, and the last takes the rest. With 20
            // characters and 15 per line, the lines are 0..15 and 15..20.
            if (i == lineCount - 1) {
                subText = text.substring(i * avarage, text.length());
            } else {
                subText = text.substring(i * avarage, (i + 1) * avarage);
            }
            textPaint.getTextBounds(subText, 0, subText.length(), r);
            // The x position centres each line by its measured width. The baseline is at original
            // height + padding + i*(textSize+linePadding) + half the glyph height.
            canvas.drawText(subText, bitmap.getWidth() / 2 - r.width() / 2, bitmap.getHeight() + padding + textSize * i + r.height() / 2 + i * linePadding, textPaint);
        }
        canvas.save();
        canvas.restore();
        return b;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Restores the state captured in onCreate.
        if (isAuto) {
            BrightnessTools.startAutoBrightness(this);
        } else {
            BrightnessTools.setBrightness(this, currentBrightness);
        }

    }


}
