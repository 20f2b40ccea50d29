/*
 * Lets the user pick an image from the device, or take and crop one, and uploads it to the
 * server's uploadImg endpoint. loadImages reads every image path from MediaStore, newest first,
 * and groups them into an "all images" folder plus one folder per parent directory.
 * SelectImageHandler gets message 1 when loading ends and message 2 when the user picks a folder
 * in the popup. Camera and crop results come back through onActivityResult with request codes 5001
 * to 5003, and each ends in uploadImage, whose result goes to AvatarUploadCallback.
 * selectedBitmap, currentFloder and imageAdapter are package-private, so other classes in this
 * package can reach them.
 */
package com.pelvavik.dining;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.pelvavik.dining.bean.ImageItem;
import com.pelvavik.dining.camean.CameraUtil;
import com.pelvavik.dining.camean.ImageFloder;
import com.pelvavik.dining.camean.ImageFolderPopup;
import com.pelvavik.dining.camean.ImageGridAdapter;
import com.pelvavik.dining.camean.OnFolderSelectedListener;
import com.pelvavik.dining.http.RequestParams;
import com.pelvavik.dining.http.UploadParams;
import com.pelvavik.dining.util.ApiConfig;
import com.pelvavik.dining.view.LoadingDialog;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class SelectImageActivity extends BaseActivity implements View.OnClickListener,OnFolderSelectedListener{

	private ContentResolver resolver;
	
	private RelativeLayout backLayout;
	private Button selectButton;
	GridView gridView;
	
	/**
	 * Maps a directory path to its index in floders. It is used only while loadImages runs, and
	 * then set to null.
	 */
	private HashMap<String, Integer> floderIndexMap=new HashMap<String, Integer>();
	
	/**
	 * Index 0 always holds allImagesFloder, which initViews adds before any directory folder.
	 */
	private ArrayList<ImageFloder> floders=new ArrayList<ImageFloder>();
	
	private ImageFloder allImagesFloder;
	ImageFloder currentFloder;
	
	private int screenHeight;
	
	private ImageFolderPopup floderPopup;
	ImageGridAdapter imageAdapter;
	
	LoadingDialog loadingDialog;
	
	/**
	 * Re-encodes the bitmap as JPEG until the output is no larger than 100 KB by integer division,
	 * that is under 103424 bytes, then decodes those bytes into a new Bitmap. The first pass
	 * inside the loop encodes again at quality 100, and each later pass is 10 lower, so the passes
	 * go 100, 100, 90, 80 and so on.
	 */
	private Bitmap compressBitmap(Bitmap bitmap){
		 ByteArrayOutputStream baos = new ByteArrayOutputStream();  
	        int options = 100;  
	        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);  
	        while (baos.toByteArray().length / 1024 > 100) {  // 循环判断如果压缩后图片是否大于100kb,大于继续压缩         
	            baos.reset();//重置baos即清空baos  
	            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中  
	            options -= 10;//每次都减少10  
	        }  
	        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中  
	        Bitmap newBitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片  
	        return newBitmap;
	}
	
	Bitmap selectedBitmap=null;
	
	/**
	 * Picks the file to upload. An empty path means column 1 of the cursor, the DATA column
	 * queried in case 5003. flag 1 means path names a file that already exists. Otherwise
	 * selectedBitmap is written to the efuli folder under the last 10 characters of path plus
	 * ".jpg", so path must be at least 10 characters long.
	 */
	void uploadImage(String path,Cursor cursor,int flag){
		RequestParams paramsUp=new RequestParams();
		//上传图片
		try {
			if(path.equals("")){
				System.out.println("das="+cursor.getString(1));
				paramsUp.put("file", new File(cursor.getString(1)));
			}else{
				if(flag==1){
					paramsUp.put("file", new File(path));
				}else{
					String pathName = Environment.getExternalStorageDirectory()+"/efuli/";
					File tempFile = new File(pathName);
					if(!tempFile.exists()){
						tempFile.mkdirs();
					}
					
					File tempPro=new File(pathName,path.substring(path.length()-10, path.length())+".jpg");
					
					try {  
						BufferedOutputStream bos=new BufferedOutputStream(new FileOutputStream(tempPro));//指定输出到file文件  
			            selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos); 
			            bos.flush();  
			            bos.close(); 
					} catch (IOException e) {  
			            e.printStackTrace();  
			        }
					
					paramsUp.put("file", tempPro);
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			new AvatarUploadCallback(this).onFailure(e, 0, e.getMessage());
			return;
		}
		
		UploadParams up=new UploadParams();
		// The token is sent twice: read from the config preferences into the upload params, and
		// from getToken into the query string.
		up.put("token", this.getConfigPreferences().getString("token", ""));
		up.upload(ApiConfig.baseUrl+"uploadImg?token="+this.getToken(), paramsUp, new AvatarUploadCallback(this));
	}
	
	/**缩放加载图片*/
	final Bitmap decodeSampledBitmap(String path) {
		// The first decode reads only the image size into outWidth and outHeight; no pixels are
		// loaded.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		Bitmap tempBitmap =BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false;
		// 根据目标的大小获取合适的压缩参数
		
		final float standardWidth = 160f;
		final float standardHeigth = 240f;
		int selectWidth = options.outWidth;
		int selectHeigth = options.outHeight;
		int inSampleSize=1;
		
		// Wide images are scaled by width/160 and tall ones by height/240, truncated; e.g.
		// 1200x1600 gives (int)(1600/240)=6. Square images, and those within the limits, keep 1.
		if(selectWidth>selectHeigth&&selectWidth>standardWidth){
			inSampleSize=(int)(options.outWidth / standardWidth);
		}else if(selectWidth<selectHeigth&&selectHeigth>standardHeigth){
			inSampleSize=(int)(options.outHeight / standardHeigth);
		}
		inSampleSize = inSampleSize > 0 ? inSampleSize : 1;
		options.inSampleSize = inSampleSize;
		return compressBitmap(BitmapFactory.decodeFile(path, options)) ;
	}
	
	private void initViews(){
		
		// The "all images" folder is shared with the adapter as the starting current folder, so
		// images added in loadImages go straight into the grid's data.
		allImagesFloder=new ImageFloder();
		allImagesFloder.setDir("/所有图片");
		currentFloder=allImagesFloder;
		floders.add(allImagesFloder);
		
		backLayout=(RelativeLayout) this.findViewById(R.id.rl_selectImage_back);
		backLayout.setOnClickListener(this);
		
		gridView=(GridView) this.findViewById(R.id.gridview);
		imageAdapter=new ImageGridAdapter(this,currentFloder);
		gridView.setAdapter(imageAdapter);
		
		selectButton=(Button) this.findViewById(R.id.btn_select);
		selectButton.setOnClickListener(this);
		
		gridView.setOnItemClickListener(new ImageItemClickListener(this));
		
		// Runs after the adapter is set, and needs resolver, which onCreate assigns before calling
		// initViews.
		loadImages();
	}
	
	private Handler handler=new SelectImageHandler(this);
	
	private void loadImages(){
		// The empty selection and null arguments match every external image. DATE_ADDED DESC puts
		// the newest image first.
		Cursor cursor=resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA}, "", null, MediaStore.Images.Media.DATE_ADDED +" DESC");
		
		if(cursor.moveToFirst()){
			int index=cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			do{
				//获取图片的绝对路径
				String path=cursor.getString(index);
				Log.e("TAG", path);
				
				// Every path goes into the all-images folder, even one that has no parent and is
				// skipped below.
				allImagesFloder.images.add(new ImageItem(path));
				
				//获取该图片的父路径名
				File parentFile=new File(path).getParentFile();
				
				if(parentFile==null){
					continue;
				}
				
				String dir=parentFile.getAbsolutePath();
				ImageFloder floder=null;
				// The first path seen for a directory becomes its cover, which with the
				// newest-first order is its newest image.
				if(!floderIndexMap.containsKey(dir)){
					//如果有数据的集合中没有该类型的文件夹数据
					floder=new ImageFloder();
					floder.setDir(dir);
					floder.setFirstImagePath(path);
					floders.add(floder);
					//将新添加的文件夹在数据集中的位置存入缓存中
					floderIndexMap.put(dir, floders.indexOf(floder));
				}else{
					floder=floders.get(floderIndexMap.get(dir));
				}
				floder.images.add(new ImageItem(path));
			}while(cursor.moveToNext());
		}
		cursor.close();
		for(int i=0;i<floders.size();i++){
			
		}
		// Message 1 tells SelectImageHandler that loading has finished.
		handler.sendEmptyMessage(1);
		// Nulling the map means loadImages can run only once per activity; a second call would
		// fail at containsKey.
		floderIndexMap=null;
	}
	
	
	/**
	 * Builds the folder popup at full width and 70% of the screen height; on a 1920-pixel screen
	 * that is (int)1344.0 = 1344. onClick uses floderPopup, so this must run before the select
	 * button is tapped.
	 */
	final void showFloderPopup(){
		floderPopup=new ImageFolderPopup(
				WindowManager.LayoutParams.MATCH_PARENT,
				(int)(screenHeight*0.7),
				floders,
				LayoutInflater.from(getApplicationContext()).inflate(R.layout.select_list_dir, null));
		floderPopup.setOnDismissListener(new PopupDismissListener(this));
		floderPopup.setOnFolderSelectedListener(this);
		
	}
	
	
	public void saveBitmap(Bitmap bitmap, String path) throws IOException { 
        
        // mkdir creates only the last directory level, unlike the mkdirs call in uploadImage. An
        // existing file with the same name is overwritten.
        String pathName = Environment.getExternalStorageDirectory()+"/efuli/";
		File tempFile = new File(pathName);
		if(!tempFile.exists()){
			tempFile.mkdir();
		}
		
		File tempPro=new File(pathName,path);
        
		BufferedOutputStream bos=new BufferedOutputStream(new FileOutputStream(tempPro));//指定输出到file文件  
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);  
        bos.flush();  
        bos.close();
    } 
	
	@Override
	public void onFolderSelected(ImageFloder floder) {
		// The new folder is set before message 2 is sent, so SelectImageHandler sees the chosen
		// folder.
		selectButton.setText(floder.getName());
		currentFloder=floder;
		handler.sendEmptyMessage(2);
		floderPopup.dismiss();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch(requestCode){
			// 5001 carries the camera's small bitmap in the "data" extra. It is saved as 123.jpg
			// and uploaded with flag 1, so that file is sent as it is.
			case 5001:  
			    if (resultCode == Activity.RESULT_OK) {  
			        data.getData();  
			        Bitmap bm = (Bitmap) data.getExtras().get("data");
			        try {
			        	saveBitmap(bm, "123.jpg");
			        	uploadImage(Environment.getExternalStorageDirectory()+"/efuli/123.jpg", null,1);
					} catch (IOException e) {
						e.printStackTrace();
					}
			    }  
			    break;
			case 5002:
				// 5002 starts a crop of the photo at CameraUtil.tempUri only when that URI exists
				// and the capture succeeded.
				if(CameraUtil.tempUri!=null&&resultCode == Activity.RESULT_OK){
					CameraUtil.cropImage(this, CameraUtil.tempUri);
				}
				
				break;
			case 5003:
				if (resultCode != Activity.RESULT_OK) {
					break;
				}
				Uri uri= CameraUtil.resultUri;
				
				ContentResolver cr = this.getContentResolver();
				
				// _ID is column 0 and DATA is column 1, which uploadImage reads when it is given
				// an empty path.
				Cursor cursor =cr.query(uri, new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA}, null, null, null);

				cursor.moveToFirst();
				
				uploadImage("", cursor,0);
				// Closed only after uploadImage, because uploadImage reads the path from this
				// cursor.
				cursor.close();
				
				break;
		}
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.rl_selectImage_back:
			finish();
			break;
		case R.id.btn_select:
			floderPopup.setAnimationStyle(R.style.anim_popup_dir);
			floderPopup.showAsDropDown(selectButton, 0, 0);
			// 设置背景颜色变暗
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// Dims the whole window to 30% opacity while the popup is shown.
			lp.alpha = .3f;
			getWindow().setAttributes(lp);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.selectimage_activity);
		
		resolver=getContentResolver();
		
		DisplayMetrics dm=new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Stored for showFloderPopup, which sizes the popup from it.
		screenHeight=dm.heightPixels;
		
		// 进度条初始化
		loadingDialog = new LoadingDialog(this);
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		selectedBitmap=null;
	}
	
}
