/*
 * Manages files under the external storage root: it creates directories and files, checks whether
 * they exist and how big they are, copies streams into them, lists mp3 names and reports free
 * space. Most path methods join SDPATH, the caller's directory, a separator and the file name.
 * write2SDFromInput must make the directory before creating the file inside it.
 */
package com.aldaza.recring;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
	/**
	 * Absolute storage root ending in a separator. It is set once in the constructor and prefixed
	 * to every path.
	 */
	private String SDPATH;
	
	public FileUtils(){
		//得到当前外部存储设备的目录
		SDPATH=Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator ;
	}
	public String getSDPATH(){
		return SDPATH;
	}
	
	/**
	 * 在SD卡上创建文件
	 * @throws IOException
	 */
	public File creatSDFile(String filename,String filepath) throws IOException
	{
		File file = new File(SDPATH+filepath+File.separator+filename);
		// The result is ignored, so an existing file is returned as is. The FileOutputStream
		// opened later truncates it.
		file.createNewFile();//手动添加一个文件
		return 	file;
	}
	//获取文件大小
	public long getFileSize(String filename,String filepath){
		File file = new File(SDPATH+filepath+File.separator+filename);
		return file.length();
	}
	/**
	 * 在SD卡上创建目录
	 */
	public File creatSDDir(String dirName) 
	{
		File dir = new File(SDPATH + dirName + File.separator);
		// mkdir creates only the last level, so parent directories must already exist.
		dir.mkdir();//创建这个文件夹
		return dir;
	}
	/**
	 * 判断文件是否存在
	 */
	public boolean isFileExist(String fileName,String path){
		File file = new File(SDPATH +path+File.separator+ fileName);
		return file.exists();
	}
	/**
	 * 将一个InputStream里面的数据写入到SD卡中
	 * 
	 * @param path
	 *            存放文件的目录
	 * @param fileName
	 *            文件名
	 */
	public File write2SDFromInput(String path,String fileName,InputStream input){
		File file = null;
		OutputStream output = null;
		try {
			creatSDDir(path);
			file = creatSDFile(fileName,path);
			output = new FileOutputStream(file);
			// Each pass writes only the temp bytes actually read. For a 10000-byte stream, that is
			// 6144 and then 3856, so stale buffer bytes never reach the file.
			byte buffer [] = new byte[6 * 1024];
			int temp;
			while((temp=(input.read(buffer)))!=-1){
				output.write(buffer, 0, temp);
			}
			output.flush();
		} catch (Exception e) {
			e.printStackTrace();
			// Only part of the stream was written, so no file is returned and the part is deleted.
			if (file != null) {
				file.delete();
			}
			return null;
		}finally{
			try {
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}
	/**
	 * 扫描SD卡指定目录下的mp3
	 */
	public List<MusicBean> getMp3Files(String path){
		List<MusicBean> mp3Infos = new ArrayList<MusicBean>();
		File file = new File(SDPATH + File.separator+path);
		File[] files = file.listFiles();
		// listFiles gives null for a missing or unreadable directory, and the result is then an
		// empty list.
		if (files == null) {
			return mp3Infos;
		}
		for(int i=0; i<files.length; i++){
			String fileName = files[i].getName();
			// The match is case-sensitive and has no dot, so "a.MP3" is skipped and "xmp3" is
			// kept.
			if(fileName.endsWith("mp3")){
				MusicBean mp3Info = new MusicBean();
				mp3Info.setName(files[i].getName());
				mp3Info.setRealname(files[i].getName());
				mp3Infos.add(mp3Info);
			}
		}
		return mp3Infos;
	}
	/**
	 * 读取sdcard的可用空间
	 */
	public long readSDCard(){
		String state = Environment.getExternalStorageState();
		//判断是否插入了外部存储的sdcard卡
		if(Environment.MEDIA_MOUNTED.equals(state)){
			File file = Environment.getExternalStorageDirectory();//返回的是sdcard的绝对目录
			
			StatFs stat = new StatFs(file.getPath());//外部存储文件的读取工具类
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			// Free bytes are available blocks times block size, for example 1000 × 4096 =
			// 4,096,000.
			return availableBlocks * blockSize;
		}else{
			return 0;
		}
	}
}
