/*
 * Records microphone audio into timestamped files in a folder on external storage, lists those
 * files, and lets each one be previewed, deleted, or copied into a ringtones folder and set as the
 * default ringtone. The flags recordState, playState and testListenState are checked before each
 * action, so a recording, playback of the newest recording, and a list preview exclude one
 * another. A recording must run longer than the minimum time before the stop button works, and it
 * stops by itself after about a minute. Main-thread Handler loops that repost themselves every
 * second drive the minimum-time counter and the seek bar and time text for recording and playback.
 * Leaving goes through a confirm dialog, which releases the players and recorder and then finishes
 * the activity.
 */
package com.aldaza.recring;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RecRingSongActivity extends Activity {
	
	/**
	 * These tags belong to this instance, so a recreated activity starts with both at 1, as its
	 * recorder and player are idle. For both, 1 means the next click starts and 2 means the next
	 * click stops. The exit dialog sets both back to 1.
	 */
	private int recordTag = 1;//点击开始录音的标志
	private int playTag = 1;//点击开始播放录音的标志
	
	/**
	 * Set on each record click, first to the folder and then to the new file. The play button
	 * plays it, updateListViewAfterRec lists its name, and watchWork compares it by identity to
	 * tell its own loop from a newer one.
	 */
	private File tmpAudioFile;//当前的录音文件
	
	private RelativeLayout sbarLayout = null;//播放的声音的条
	
	
	private Button recordStop = null;
	private Button playStop = null;
	
	private TextView sbarTimeShow = null;
	
	private MediaPlayer mediaPlayer = null;
	
	private File myAudioFile = null;
	
	/**
	 * Seconds elapsed in the current recording, reset to 0 at each start and advanced only by
	 * watchWork.
	 */
	private int progressCount = 0;//振动条的值
	
	private int recordMinute = 0;//录音时间的分钟
	private String recordMinuteStr = "";//录音时间的分钟
	
	private int recordSecond = 0;//录音时间的秒钟
	private String recordSecondStr = "";//录音时间的秒钟
	
	/**
	 * True from a successful record start until a manual stop, the automatic stop, or a failed
	 * start. Playback, previews, and the exit dialog's choice to stop and delete the file all
	 * depend on it.
	 */
	private boolean recordState = false;//判断是否在录音过程中
	
	private boolean playState = false;//判断是否在播放录音过程中
	
	/**
	 * Once true, the watchWork loop stops reposting and its automatic stop is skipped.
	 */
	private boolean recordStopState = false;//判断录音是否停止
	
	/**
	 * Becomes true when playback ends or is stopped, so the exit dialog leaves an already released
	 * player alone.
	 */
	private boolean stopState = false;//判断播放是否停止
	
	private SeekBar sbar = null;
	
	private String showMsg = "";//提示录音或者播放的信息
	/**
	 * Appended to the recording time text and to the playback time text.
	 */
	private String totalTimeStr = "/1:00";//录音的总长度 录音最多时长为1分钟
	
	/**
	 * The stop button works only once minTimenum is greater than this, which takes 11 ticks of
	 * setRecordMinTime.
	 */
	private int minTime = 10 ;//录制语音的最小时间
		private int minTimenum = 0;//录制语音的时间
	
	
	private View.OnClickListener recordStopListener = null;
	private View.OnClickListener playStopListener = null;
	
	private String playCurrTimeStr = "";//播放语音的时间显示
	
	/**
	 * A single recorder serves the whole activity. After stop(), or the reset that follows a failed
	 * start, it is reconfigured from the audio source onward for each new recording. The exit dialog
	 * releases it and sets it to null.
	 */
	private MediaRecorder mediaRecorder=new MediaRecorder();
	
	private ListView mySongsListView = null;
	
	/**
	 * Set by a row's delete button just before the confirm dialog, which reads it to know which
	 * entry and file to remove.
	 */
	private String delSongName = null;
	
	private List<String> mySongsNameList = null;
	
	/**
	 * playCurrTime counts one-second ticks, and playMaxTime is the clip length in whole seconds.
	 * Together they bound the playback update loop.
	 */
	private int playCurrTime = 0;//播放语音当前进行的时间
	private int playMaxTime = 0;//播放语音最大值
	
	private MediaPlayer testMediaPlayer=null;//试听
	
	private boolean bIfSDExist = false;//判断SD卡是否存在
		
	/**
	 * True from the start of a list preview until it completes or fails. Record and play refuse to
	 * start while it is set.
	 */
	private boolean testListenState = false;//判断正在试听
	
	private Dialog recSongNameDialog = null;
	
	/**
	 * Computed once when the instance is created. onCreate, the list reader, previews and deletes
	 * all build their paths from it.
	 */
	private String recordDir = Environment.getExternalStorageDirectory()+File.separator+"aldazaRec";
	
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rec_ring_song);
        
        checkTheSdCard();//判断SD卡
        
        // The recordings folder is created only when storage is mounted. Each record click checks
        // again.
        if(bIfSDExist)
        {
        	 File tmpFile = new File(recordDir);
             if (!tmpFile.exists()) {
             	tmpFile.mkdir();
		}
             
        }
        
       recordStop = findViewById(R.id.btnStart);
       playStop = findViewById(R.id.btnPlay);
		
		sbarLayout = findViewById(R.id.seekbarId);
		
		sbar = sbarLayout.findViewById(R.id.progress);
		
		sbar.setProgress(0);
		// The bar only displays progress, so it is disabled for touch. Its max of 60 matches the
		// one-minute recording limit.
		sbar.setEnabled(false);
		sbar.setMax(60);
		
		sbarTimeShow = sbarLayout.findViewById(R.id.currentTime);//显示声音的时间
		
		// This builds both listeners into fields, so it has to run before they are attached below.
		// Otherwise the buttons would get null listeners.
		recordButtonListener();//录音开始和结束的监听处理
		
		recordStop.setOnClickListener(recordStopListener);
		playStop.setOnClickListener(playStopListener);
    
        mySongsListView = findViewById(R.id.myRecRingSongsId);
        mySongsListView.setDividerHeight(0);
        
        mySongsNameList = new ArrayList<String >();
        
        readMyRecordSongList(recordDir+File.separator);//读取录制的音乐列表
        
         // With no recordings on disk, a hint is shown and no adapter is set until the first
         // recording finishes.
         if(mySongsNameList.size()==0)
         {
        	 Toast.makeText(getApplicationContext(), R.string.str_agosong_msg, Toast.LENGTH_SHORT).show();
         }
        else
        {
        	 updateListView();
        }

    }//OnCreate end
    
    
    /**
     * Copies a listed recording into media/audio/ringtones under the storage root. It then
     * registers the copy in MediaStore as a ringtone and makes it the phone's default ringtone,
     * reporting each outcome with a toast.
     */
    private void copyRingFile(String musicName)
	{
		String  sdcardpath=Environment.getExternalStorageDirectory().getAbsolutePath();//sd卡的路径
		String recordPath = sdcardpath+File.separator+"aldazaRec"+File.separator;
		File mediaPath = new File(sdcardpath+File.separator+"media");
		// The audio and ringtones subfolders are created only when the media folder is missing.
		// mkdir makes one level at a time, so parent comes before child.
		if(!mediaPath.exists())
		{
			mediaPath.mkdir();
			
			File ringPath = new File(sdcardpath+File.separator+"media/audio");
			ringPath.mkdir();
			
			File ringToneSPath = new File(sdcardpath+File.separator+"media/audio/ringtones");
			ringToneSPath.mkdir();
		}
		// The value returned by readSDCard is divided by 1024. Anything below 200 stops the copy
		// before any file is written.
		long sdCardFree = new FileUtils().readSDCard()/1024;//SD卡剩余空间 K
		 if(sdCardFree<200)
		 {
			 Toast.makeText(this, "对不起，剩余空间不足！", Toast.LENGTH_LONG).show();
		 }
		 else
		 {
			 // copyFile returns 1 when the target name already exists in the ringtones folder, 0
			 // after a full copy, and -1 on any failure. Only 0 goes on to register the file.
			 int res = copyFile(recordPath+musicName, "media/audio/ringtones", musicName);
			 if(res==1)
			 {
				 Toast.makeText(this, "此铃音已设置！", Toast.LENGTH_SHORT).show();
			 }
			 else if(res==0)
			 {
				 FileUtils fileUtils = new FileUtils();
				 File ringFile;
	
			try {
				ringFile = fileUtils.creatSDFile(musicName, "media/audio/ringtones");
				 ContentValues values = new ContentValues();
				 values.put(MediaStore.MediaColumns.DATA, ringFile.getAbsolutePath());

				 values.put(MediaStore.Audio.Media.IS_RINGTONE, true); 
				 // The content URI is picked from the file path. The insert adds a row flagged as
				 // a ringtone, and its returned URI becomes the default ringtone.
				 Uri uri = MediaStore.Audio.Media.getContentUriForPath( ringFile.getAbsolutePath());
				 Uri newUri = this.getContentResolver().insert(uri, values);
				 
				 RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE,newUri);
				 Toast.makeText(this, "已将此设置为来电铃声", Toast.LENGTH_LONG).show();
			} catch (IOException e) {
				e.printStackTrace();
			}
				
			}
			 else if(res==-1)
			 {
				 Toast.makeText(this, "设置失败！", Toast.LENGTH_SHORT).show();
			 }
		 }
	
		
	}//copyRingFile() end
    
    //把文件拷贝到SD卡里  并命名
    public int copyFile(String urlStr,String path, String fileName)  
    {  
        // Copies the file at urlStr into the folder path under the name fileName. The existence
        // check runs first, so an existing name returns 1 without opening either stream.
        FileUtils fileUtils = new FileUtils();  
        InputStream inputStream = null;  
        OutputStream outputStream = null;  
        File file = null;
          
        if(fileUtils.isFileExist(fileName, path))//存在文件   则不再拷贝

        {  
        	return 1;
        }  
        try {  
            File resultFile = new File(urlStr);  
            inputStream = new FileInputStream(resultFile);  
            file = fileUtils.creatSDFile(fileName, path);  
            outputStream = new FileOutputStream(file);  
            // Each pass writes only the count of bytes actually read. For example, 10 000 bytes go
            // out as 4096, 4096 and 1808.
            byte buffer[] = new byte[4 * 1024];  
            int temp;
            while((temp = inputStream.read(buffer)) != -1)  
            {  
                outputStream.write(buffer, 0, temp);  
            }  
            // The return -1 in the catch still runs this finally, so both streams are closed on
            // success and on failure.
            outputStream.flush();  
        }catch (Exception e) {  
            e.printStackTrace();  
            // A partial copy would later count as already set, so it is deleted.
            if(file!=null)
                file.delete();
            return -1;  
        }  
        finally
        {  
            try {  
                if(inputStream!=null)
                    inputStream.close();
                if(outputStream!=null)
                    outputStream.close();
            } catch (Exception e) {  
                    e.printStackTrace();  
            }  
        }  
        
        return 0;  
    }//copyFile() end
    
    
  //试听歌曲（录音的）
    private void testListenerSong(String songName)
    {
    	// A preview is refused while the main player runs or while recording, so only one of these
    	// uses audio at a time.
    	if(playState)
    	{
    		Toast.makeText(this, R.string.test_listen_warring, Toast.LENGTH_SHORT).show();
    	}
    	else
    	{
    		if(recordState)
            {
            	Toast.makeText(this, R.string.Rec_testl_warring, Toast.LENGTH_SHORT).show();
            }
            else
            {
            	testListenState = true;
            	 File testLisFile = new File(recordDir+File.separator+songName);
            	
            	try
            	{
            		// A running preview is stopped and reset so the same player can take a new
            		// data source. Otherwise a new player is made, because completion and failure
            		// leave the field null.
            		if(testMediaPlayer!=null)
            		{
            			if(testMediaPlayer.isPlaying())
            			{
            				testMediaPlayer.stop();
            				testMediaPlayer.reset();
            			}
            		}
            		else
            		{
            			testMediaPlayer = new MediaPlayer();
            		}
            		
            		// The file is prepared synchronously on the main thread before start.
            		testMediaPlayer.setDataSource(testLisFile.getAbsolutePath());
            		testMediaPlayer.prepare();
            		testMediaPlayer.start();
            		
            		Toast.makeText(this, "开始试听......", Toast.LENGTH_SHORT).show();
            		
            		// The completion listener releases the player and clears testListenState,
            		// which lets recording or playback start again.
            		testMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {  
    	               
    	                @Override  
    	                public void onCompletion(MediaPlayer mp) {  
    	                      
    	                    showMsg ="试听完毕.";
    	                    testMediaPlayer.stop();
    	                    testListenState = false;
						testMediaPlayer.release();
						testMediaPlayer = null;
						
    		                Toast.makeText(RecRingSongActivity.this, showMsg, Toast.LENGTH_SHORT).show();  
    		        } });  
            	} 
	       
    		catch(Exception e)
    		{
    			e.printStackTrace();
    			// A player that failed is released, so the next preview builds a new one.
    			testMediaPlayer.release();
    			testMediaPlayer = null;
    			testListenState = false;
    		}
            	
            }
    	}
    	
	}//testListenerSong(String songName) end
    
  //删除音乐时的提示对话框处理
	protected void ShowDelMessageDialog() {
		
		
		// Confirming removes the name from the list, rebuilds the rows, and deletes the file.
		// Cancel does nothing.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
                
                builder.setTitle(R.string.str_del_msg);
                
                builder.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    	
                    	// List.remove(Object) drops only the first equal name. Names come from
                    	// file names in one folder, so they do not repeat.
                    	mySongsNameList.remove(delSongName);
                    	updateListView();
                    	
                    	File delSongFile = new File(recordDir+File.separator+delSongName);
                    	delSongFile.delete();
                    }
                });
                builder.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create().show();
		
	}//ShowDelMessageDialog() end
	

    
	private String getRecFileName()
	{
		String temfileName = "";
		
		long fileNameTime = System.currentTimeMillis();
		Calendar cc = Calendar.getInstance();
		// clear() empties every field before the current time is set, so no earlier field values
		// are left over.
		cc.clear();
		cc.setTimeInMillis(fileNameTime);
		
		int y = cc.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, hence the +1.
		int m = cc.get(Calendar.MONTH)+1;
		int d = cc.get(Calendar.DATE);
		int h = cc.get(Calendar.HOUR_OF_DAY);
		int mm = cc.get(Calendar.MINUTE);
		int s =  cc.get(Calendar.SECOND);
		temfileName = temfileName+y;
		
		  // Each part after the year is padded to two digits. Month 3, day 5, 09:07:03 append
		  // "0305090703" after the four-digit year, so names sort by time. Two recordings started
		  // in the same second would get the same name.
		  if(m<10)
			temfileName = temfileName+"0"+m;
		else
			temfileName = temfileName+m;
		  
		  if(d<10)
			  temfileName = temfileName+"0"+d;
		  else
			  temfileName = temfileName+d;
		  
		  if(h<10)
			  temfileName = temfileName+"0"+h;
		  else
			  temfileName = temfileName+h;
		  
		  if(mm<10)
			  temfileName = temfileName+"0"+mm;
		  else
			  temfileName = temfileName+mm;
		  
		  if(s<10)
			  temfileName = temfileName+"0"+s;
		  else
			  temfileName = temfileName+s;
		  
		
		return temfileName;
	}//getRecFileName() end
	
    //录音开始和结束监听器
    private void recordButtonListener()
    {
    	  recordStopListener = new View.OnClickListener() {
    		
            @Override
            public void onClick(View v) {
            	
            	// recordTag 1 starts a recording and recordTag 2 tries to stop one. Any other
            	// value does nothing.
            	if(recordTag==1)
            	{
            		checkTheSdCard();//判断SD卡
            		
            		 // Storage is checked again on each click because it can be unmounted after
            		 // onCreate.
            		 if(bIfSDExist)
            		 {
            			 tmpAudioFile = new File(recordDir);
                     	if(!tmpAudioFile.exists())
                     		tmpAudioFile.mkdir();
                
               	  // Recording is refused while the last recording is playing or a preview runs,
               	  // with a toast for each case.
               	  if(!playState)//不在播放录音
               	  {
               		if(!testListenState)
               		{
               			 // All counters are reset before the timers start, so the display and the
               			 // minimum-time check begin at zero for this recording.
               			 minTimenum = 0;
                   	      progressCount = 0;
                   	      recordState = true;
                   	      recordTag = 2;
                   	      recordStopState = false;
                   	      
          				recordMinute = 0;
          				sbarTimeShow.setText(getTimeStr()+totalTimeStr);
          				
          				// This timer is started before the recorder, so it also runs if the start
          				// below fails.
          				setRecordMinTime();//在10秒内不能停止录音
          				
          				String filePath = recordDir+File.separator;
                   	      
          			String fileName = getRecFileName();
          		   
          			// The file gets the .mp3 suffix, which is the only kind readMyRecordSongList
          			// lists. The recorder writes 3GP with AMR-NB into it.
          			tmpAudioFile = new File(filePath, fileName+".mp3");  

                   	      recordStop.setBackgroundResource(R.drawable.stop);
                   	    showMsg = "正在录音...";
                   	 // MediaRecorder needs this order: source, output format, encoder, output
                   	 // file, prepare, start. Changing it throws from the recorder.
                   	 mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);  
     		        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);  
     		        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);   
     		        try{ 
     		        	  mediaRecorder.setOutputFile(tmpAudioFile.getAbsolutePath());  
     		        	  
     		        	   mediaRecorder.prepare(); 
     		        	   mediaRecorder.start();
     		        	   
     		        	  // The progress loop starts only after start() returns, so a failed start
     		        	  // leaves no loop running.
     		        	  watchWork();
     		        	
     		        } 
     		        catch(Exception e)
     		        {
     		        	e.printStackTrace();
     		        	// Nothing is recording: the recorder goes back to its initial state and the
     		        	// button to record.
     		        	mediaRecorder.reset();
     		        	recordState = false;
     		        	recordTag = 1;
     		        	recordStopState = true;
     		        	recordStop.setBackgroundResource(R.drawable.record_pressed);
     		        }
               		}
            	   else
            	   {
            		   Toast.makeText(RecRingSongActivity.this, R.string.testl_Rec_warring, Toast.LENGTH_SHORT).show();
            	   }
               		
               	  }//if(!playState) end
               	  else
               	  {
               		  Toast.makeText(RecRingSongActivity.this, R.string.recordWarningMsg, Toast.LENGTH_SHORT).show();
               	  }
            	}//if(bIfSDExist) end
            	else
            		Toast.makeText(RecRingSongActivity.this, R.string.str_err_nosd, Toast.LENGTH_SHORT).show();
            	}//if(recordTag==1) end
            	
            	else
            	{
            		if(recordTag==2)
            		{
            			//判断录音的时间（最少10秒）
            			if(minTimenum>minTime)
            			{
            				// This path runs only after more than minTime seconds, and clicks
            				// before that only show a toast. recordStopState ends the watchWork
            				// loop on its next tick.
            				recordState = false;
            				recordTag = 1;
            				recordStopState = true;
            				recordStop.setBackgroundResource(R.drawable.record);
                			 // stop() finalizes the file. The recorder then needs a full
                			 // reconfigure, which the next start does.
                			 if(tmpAudioFile!=null)
                			 {
                				 mediaRecorder.stop();//停止录音
                				  
                			 }
                			 
                			 updateListViewAfterRec();
                			showMsg ="已经停止录音.";
                				 Toast.makeText(RecRingSongActivity.this, showMsg, Toast.LENGTH_LONG).show(); 
                			
            			}
            			else
            			{
            				Toast.makeText(RecRingSongActivity.this, R.string.songMinTime, Toast.LENGTH_LONG).show(); 
            			}
                		
            		}
            	  }
            	}
        };//recordStopListener
        
        
        playStopListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Play works like a toggle. playTag 1 plays the newest recording from this
				// session, not a list row, and playTag 2 stops it.
				if(playTag==1)
				{
					if(!recordState)
					{
						// tmpAudioFile is null until the first record click, so playback needs a
						// recording started in this activity.
						if(tmpAudioFile!=null)
						{
							if(!testListenState)
			          		{
								  stopState = false;
								    playState = true;
									playTag = 2;
									playStop.setBackgroundResource(R.drawable.stop);
									
									try
									{
										showMsg ="正在播放录音...";
										
										// A new player is made for each playback and released on
										// completion, on failure, or on manual stop.
										mediaPlayer = new MediaPlayer();
										mediaPlayer.setDataSource(tmpAudioFile.getAbsolutePath()); 
										mediaPlayer.prepare();
										
										// getDuration is in milliseconds, so a 3 900 ms clip gives
										// playMaxTime 3.
										playMaxTime = mediaPlayer.getDuration()/1000;
									    playCurrTime = 0;
										
										mediaPlayer.start();
										// The tick loop reads mediaPlayer only while playState is
										// true. Every path that releases the player clears
										// playState first on the same main thread, so the loop
										// never reads a released player.
										setPlayRecordTime();//更改播放时间
										
								        // On natural completion the same state is reset as for a
								        // manual stop, so play works again.
								        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {  
							               
							                @Override  
							                public void onCompletion(MediaPlayer mp) {  
							                      
							                    showMsg ="录音播放完毕.";
							                    playState = false;
							                    stopState = true;
							                    mediaPlayer.stop();
												mediaPlayer.release();
												mediaPlayer = null;
												
												playTag = 1;
												
												playStop.setBackgroundResource(R.drawable.play);
												
							                    
							                    Toast.makeText(RecRingSongActivity.this, showMsg, Toast.LENGTH_SHORT).show();  
							            }        
							        });  
								       
										Toast.makeText(RecRingSongActivity.this, showMsg, Toast.LENGTH_SHORT).show();  
									}
									catch(Exception e)
									{
										e.printStackTrace();
										playState = false;
										stopState = true;
										playTag = 1;
										playStop.setBackgroundResource(R.drawable.play);
										mediaPlayer.release();
										mediaPlayer = null;
									}
			          		}
							else
							{
								Toast.makeText(RecRingSongActivity.this, R.string.testl_play_warring, Toast.LENGTH_SHORT).show();
							}
								
						}
						else
						{
							Toast.makeText(RecRingSongActivity.this, R.string.norecordvideo, Toast.LENGTH_SHORT).show();
						}
					}
					else
					{
						Toast.makeText(RecRingSongActivity.this, R.string.rec_playWarningMsg, Toast.LENGTH_SHORT).show();
					}
				}
				else if(playTag==2)
				{
					// playState is set false before release, so the next tick of setPlayRecordTime
					// stops without touching the player.
					playState = false;
					stopState = true;
					playTag = 1;
					playStop.setBackgroundResource(R.drawable.play);
					
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = null;
				}
			}
        	
        };
    }//recordButtonListener()end
    
    
    //录音结束后把此录音添加到列表里
    private void updateListViewAfterRec()
    {
    	  // Index 0 puts the newest recording first. Names read from disk keep the order in which
    	  // listFiles returned them.
    	  mySongsNameList.add(0,tmpAudioFile.getName());
    	  updateListView();
    }//updateListViewAfterRec()end
    
    private void updateListView()
    {
    	 //显示出来
        TextAdapter adapter = new TextAdapter(RecRingSongActivity.this);
			// A new adapter is built from the whole list each time, so the rows always match
			// mySongsNameList after an add or a remove.
			for (String tstr : mySongsNameList) {
				adapter.items.add(new ImageItem(tstr));
			}
			mySongsListView.setAdapter(adapter);
    }//updateListView() end
  //此列表写 此内部类TestRelItemView   public class TextAdapter   理应放到后面 
    class TestRelItemView extends RelativeLayout {
		
    	    Context context = null;
		/**
		 * These ids are only anchors for the LEFT_OF and RIGHT_OF rules below. They must differ
		 * from one another within a row.
		 */
		private static final int ID_BTN1 = 0x01;
		private static final int ID_BTN2 = 0x02;
		private TextView text = null;
		private Button playbtn = null;
		private Button delbtn = null;
		private Button setbtn = null;
		private ImageView imagev = null;
		
		private static final int ID_BTN4 = 0x04;
		private static final int ID_BTN5 = 0x05;
		
		private android.widget.RelativeLayout.LayoutParams layoutParams_1 = null;
		private android.widget.RelativeLayout.LayoutParams layoutParams_2 = null;
		private android.widget.RelativeLayout.LayoutParams layoutParams_3 = null;
		private android.widget.RelativeLayout.LayoutParams layoutParams_4 = null;
		private android.widget.RelativeLayout.LayoutParams layoutParams_5 = null;

		public TestRelItemView(Context context, String title) {
			super(context);
			// Each row is built in code. Delete sits at the right edge, set to its left, play left
			// of set, the icon at the left edge, and the title fills the space between icon and
			// play.
			setBackgroundResource(R.drawable.list_item_pressed);
			this.context = context;
			
			layoutParams_1 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			delbtn = new Button(context);
			delbtn.setId(ID_BTN1);
			delbtn.setBackgroundResource(R.drawable.del_pressed);
			layoutParams_1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams_1.topMargin = 10;
			layoutParams_1.rightMargin = 5;
			addView(delbtn, layoutParams_1);
			
			layoutParams_5 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			setbtn = new Button(context);
			setbtn.setId(ID_BTN5);
			setbtn.setBackgroundResource(R.drawable.setting_pressed);
			layoutParams_5.addRule(RelativeLayout.LEFT_OF, ID_BTN1);
			layoutParams_5.rightMargin = 8;
			layoutParams_5.topMargin = 10;
			addView(setbtn, layoutParams_5);
			

			layoutParams_2 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			playbtn = new Button(context);
			playbtn.setId(ID_BTN2);
			playbtn.setBackgroundResource(R.drawable.item_play_pressed);
			layoutParams_2.addRule(RelativeLayout.LEFT_OF, ID_BTN5);
			layoutParams_2.rightMargin = 8;
			layoutParams_2.topMargin = 10;
			addView(playbtn, layoutParams_2);

			layoutParams_4 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			imagev = new ImageView(context);

			imagev.setId(ID_BTN4);
			imagev.setBackgroundResource(R.drawable.muisc);

			layoutParams_4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			layoutParams_4.leftMargin = 5;
			layoutParams_4.topMargin = 10;
			addView(imagev, layoutParams_4);
			
			text = new TextView(context);
			text.setTextColor(Color.BLACK);
			text.setText(title);
			text.setTextSize(20);
			text.setPadding(0,10, 0, 0);
			
			layoutParams_3 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			layoutParams_3.addRule(RelativeLayout.LEFT_OF, ID_BTN2);
			layoutParams_3.addRule(RelativeLayout.RIGHT_OF, ID_BTN4);
			layoutParams_3.leftMargin = 5;
			layoutParams_3.rightMargin = 5;
			addView(text, layoutParams_3);
			
			OnClickListener mPlayOnClickListener = new OnClickListener() {

				@Override
				public void onClick(View v) {
					// All three buttons read the file name from the title at click time, so a
					// recycled row given a new title acts on its new item.
					String testlistenerstr = text.getText().toString();
					
			         testListenerSong(testlistenerstr);
				}
			};
			
			OnClickListener mDelOnClickListener = new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The name is saved in the field because the confirm dialog's callback runs
					// later and reads it from there.
					delSongName = text.getText().toString();
					ShowDelMessageDialog();
				}
			};
			
			playbtn.setOnClickListener(mPlayOnClickListener);
			delbtn.setOnClickListener(mDelOnClickListener);
			
			setbtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String setfileName = text.getText().toString();
									
					 copyRingFile(setfileName);
				}
			});
			
			 setOnClickListener(new OnClickListener() {  
		            
                 @Override  
                 public void onClick(View v) {  
                 	}  
             });  
		}

		Drawable getIcon(int resource) {
			return getResources().getDrawable(resource);
		}

		public void setTitle(String title) {
			text.setText(title);
		}

		public void setButton(String btnString) {
			
		}
	}

	public class TextAdapter extends BaseAdapter {
		public Context context;
		public List<ImageItem> items;

		public TextAdapter(Context ctx) {
			context = ctx;
			items = new ArrayList<ImageItem>();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem returns the position itself, not the ImageItem.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TestRelItemView iiv;
			// A recycled row keeps its views and listeners, and only its title is replaced. The
			// cast works because this adapter only creates TestRelItemView rows.
			if (convertView == null) {
				String title = items.get(position).text;
				iiv = new TestRelItemView(context, title);
			} else {
				iiv = (TestRelItemView) convertView;
				iiv.setTitle(items.get(position).text);
			}
			return iiv;
		}

	}//class TextAdapter end
    
	  //录音最小时间有限定，此计时是为了防止在10秒内停止录音
		public void setRecordMinTime()
		{
			// A Handler made here binds to the main looper, because this is called from a click.
			// So the runnable changes fields on the UI thread.
			Handler handler = new Handler();
		Runnable runnable = new Runnable(){ 
		 @Override 
		 public void run() { 
			
			
			 minTimenum++;
			
         // The runnable reposts while the count is at most minTime, so it stops after 11 ticks
         // with minTimenum at 11. That is when the stop button begins to work.
         if(minTimenum<=minTime)
         {
        	 handler.postDelayed(this, 1000); 
         }
		
		 } 
		  };
		  handler.postDelayed(runnable, 1000);
		}//setRecordMinTime() end
    
    //录音计时   当录音超过1分钟时自动停止录音
	public void watchWork() { 
		
     // The file is captured so each loop can tell whether it still belongs to the current
     // recording.
     final File recFile = tmpAudioFile;
     Handler handler = new Handler();
     Runnable runnable = new Runnable(){ 
      @Override 
      public void run() { 
       
       // This counter advances once per second. It drives both the seek bar (max 60) and the time
       // text, and at 61 it triggers the automatic stop. A manual stop sets recordStopState, which
       // ends the loop on the next tick without touching the recorder. A newer recording has its
       // own loop, so this one ends at once.
       if(recFile!=tmpAudioFile) return;
       progressCount++;
       // Ticks 1 to 60 update the bar and text, and tick 60 shows 01:00. Tick 61, about 61 seconds
       // in, reaches the automatic stop below.
       if(progressCount<61)
       {
    	   if(!recordStopState)
           {
           	  sbar.setProgress(progressCount);
           	  sbarTimeShow.setText(getTimeStr()+totalTimeStr);
           	  handler.postDelayed(this, 1000); 
           }
       }
       else
       {
    	   // The automatic stop skips a recorder that the exit dialog released and set to null,
    	   // and one already stopped by hand.
    	   if(mediaRecorder!=null && !recordStopState)
    	   {
    		   mediaRecorder.stop();
            recordTag = 1;
            recordStopState = true;
        	recordState = false;
        	recordStop.setBackgroundResource(R.drawable.record_pressed);
        	String showMsg ="录音已超时长 已停止录音...";
        	updateListViewAfterRec();
        	   	Toast.makeText(RecRingSongActivity.this, showMsg, Toast.LENGTH_LONG).show(); 
    	   }
       }
      } 
     }; 
  handler.postDelayed(runnable, 1000);
		}//watchWork() end
	
	
	 //得到录音的时间显示
	private String getTimeStr()
	{
		// Seconds become mm:ss. A progressCount of 75 gives "01:15". watchWork appends totalTimeStr,
		// which starts with "/", giving "01:15/1:00".
		recordMinute = progressCount/60;
		recordSecond = progressCount%60;
		
		if(recordMinute<10) recordMinuteStr="0"+recordMinute;
		else recordMinuteStr=recordMinute+"";
		
		if(recordSecond<10) recordSecondStr="0"+recordSecond;
		else recordSecondStr = recordSecond+"";
		
		return recordMinuteStr+":"+recordSecondStr;
		
	}//getTimeStr() end
	
	
	public void setPlayRecordTime()
	{
		  // Each playback starts its own loop. playCurrTime was reset to 0 just before, so the
		  // first tick sets it to 1.
		  Handler handler = new Handler();
		  Runnable runnable = new Runnable(){ 
		 @Override 
		 public void run() { 
			
			 playCurrTime++;
			 // For a 3-second playMaxTime, ticks 1 to 3 update and tick 4 ends the loop. A stop or
			 // completion ends it sooner through playState.
			 if(playCurrTime<=playMaxTime && playState)
       {
      	  sbar.setProgress(playCurrTime);
      	  // The text shows the player's real position, while the bar uses the tick count.
      	  getPlayCurrLength();//显示出录音播放的时间
      	  sbarTimeShow.setText(playCurrTimeStr+totalTimeStr);
      	  handler.postDelayed(this, 1000); 
       }
		 } 
		  };
		  handler.postDelayed(runnable, 1000);
		}//setPlayRecordTime() end
	
	
	 //得到播放录音的时间显示
	 private void getPlayCurrLength()
	 {
		 // Integer division drops the milliseconds, so 75 900 ms counts as 75 seconds.
		 int playSeconds = mediaPlayer.getCurrentPosition()/1000;
		 String min ="";
		 if(playSeconds/60<10)
			 min="0"+String.valueOf(playSeconds/60);
		 else
			 min=String.valueOf(playSeconds/60);
		 String sec = "";
		 if(playSeconds%60<10)
			 sec="0"+String.valueOf(playSeconds%60);
		 else
			 sec=String.valueOf(playSeconds%60);
		 
		 if(min.equals(""))
			 min="00";
		 if(sec.equals(""))
			 sec="00";
		 // The result is minutes:seconds, so a position of 75 000 ms gives "01:15".
		 playCurrTimeStr = min+":"+sec;
 
	 }//getPlayCurrLength() end
	    

	  //读取录制的音乐
	private void readMyRecordSongList(String path)
	{
		File fileName=new File(path);

		// listFiles returns null when the path is not a readable folder, so a missing folder
		// leaves the list empty.
		File[] files=fileName.listFiles();
		if(files==null)
			return;

		for(File file : files ){
			if(file.isFile()){
				// The suffix after the last dot is compared without case, so "x.MP3" is listed.
				// Names without a dot and subfolders are skipped.
				if(file.getName().lastIndexOf(".")>-1){
					String filetype=file.getName().substring(file.getName().lastIndexOf(".")+1);

					  if(filetype.equalsIgnoreCase("mp3"))
					  {
						  mySongsNameList.add(file.getName());
					  }
				}

			}
		}	
		
				
	}//readMyRecordSongList() end
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode==KeyEvent.KEYCODE_BACK)
		 {
			
			ShowMessageDialog();
			// The key is handled here, so the activity finishes only from the dialog's OK.
			return true;
		 }
		// All other keys keep their default handling.
		return super.onKeyDown(keyCode, event);
	}//onKeyDown() end

	//是否退出提示对话框处理
	protected void ShowMessageDialog() {
		
		
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
	                
	                builder.setTitle(R.string.alert_dialog_two_buttons_title);
	                
	                builder.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {
	                    	// recordStopState ends any running watchWork loop, and playState ends
	                    	// any playback tick loop, before the objects they read are released.
	                    	playState = false;
	    				    recordStopState = true;
	    				    // Exiting resets the tags.
	    				    recordTag = 1;
	    				    playTag = 1;
	    				    // The player is stopped and released only if playback was not already
	    				    // stopped. stopState is true after completion or a manual stop, and
	    				    // the player is gone then.
	    				    if(mediaPlayer!=null&&!stopState)
	    				    {
	    				    	 mediaPlayer.stop();
	    				    	 mediaPlayer.release();
	    				    }
	    				    
	    				    // A recording in progress is stopped first, then the recorder is
	    				    // released and cleared. The watchWork null check depends on that.
	    				    if(mediaRecorder!=null)
	    				    {
	    				    	 if(recordState)
	        				     { 
	        				    		 mediaRecorder.stop();
	        			
	    				    		 
	        				     }
	    				    	 mediaRecorder.release();
	    				    	 mediaRecorder = null;
	    				    }
	    				    // recordState is still true here for an unfinished recording, so that
	    				    // partial file is deleted rather than kept.
	    				    if(recordState&&tmpAudioFile!=null)
	    				    {
	    				    	tmpAudioFile.delete();
	    				    }
	    				    
	    				    // A preview is stopped only while it plays. After completion or
	    				    // failure the field is already null.
	    				    if(testMediaPlayer!=null)
	    				    {
	    				    	if(testMediaPlayer.isPlaying())
	    				    	{
	    				    		testMediaPlayer.stop();
	    				    		testMediaPlayer.release();
	    				    	}
	    				    }
	    				    
	    				    RecRingSongActivity.this.finish();
	                  }
	      });
	                builder.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {
	                    }
	                });
	                builder.create().show();
		
	}//ShowMessageDialog() end
	
	//判断sd卡的状态 此时是否存在SD卡
		private void checkTheSdCard()
		{
			
			 // MEDIA_MOUNTED means the storage can be read and written. Any other state clears
			 // bIfSDExist and shows a toast.
			 String sdcardExist = Environment.getExternalStorageState();
			   if(sdcardExist.equals(Environment.MEDIA_MOUNTED))
			   {  
				 bIfSDExist = true;
			   }
			   else
			   {
				   bIfSDExist = false;
				  Toast.makeText(RecRingSongActivity.this, getResources().getText(R.string.str_err_nosd).toString(), Toast.LENGTH_SHORT).show();
			   }
		}//checkTheSdCard() end
	
}//RecRingSongActivity end
