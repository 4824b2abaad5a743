/*
 * Runs a spot-the-difference round: two paired pictures are shown, each with five difference areas
 * taken from a table in 480×800 reference units and scaled to the screen. The lower copy of each
 * area is shifted down 320 units. Taps in onTouchEvent are matched against both copies: a hit goes
 * through checkWin, which records the area in both found lists, and a miss drains the progress
 * value until setFail. A shared bonus pool, filled by hits, pays for skipping, extra time and
 * tips, while messages 1 and 2 posted to mHandler drive setWin and setFail. startNextLevel resets
 * per-level state, picks an unused picture and rebuilds the areas before the game view is
 * restarted, and the three best scores persist in SharedPreferences.
 */
package com.talvilia.momo.finddifferentad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class BeatActivity extends Activity 
{
    
    
    /**
     * Keys into soundPoolMap; SOUND_FAIL and SOUND_GAMEOVER both load the same raw resource in
     * initSounds.
     */
    public static final int SOUND_RIGHT=0;
    public static final int SOUND_WRONG=1;
    public static final int SOUND_WIN=2;
    public static final int SOUND_FAIL=3;
    public static final int SOUND_TIMEOVER=4;
    public static final int SOUND_GAMEOVER=5;
    int mLevelId=0;
    Vibrator vibrator = null;   // 手机震动
	ImageView mImgSkipLevel;     //button，可能跳关
	ImageView mImgAddTime;       //button
	ImageView mImgTip;           //显示提示
	private SharedPreferences sp = null;
	public boolean isSoundOn=true;
	
	/** sound pool for all the sounds */
	private SoundPool soundPool;

	/** to track all the sounds in the sound pool */
	private HashMap<Integer, Integer> soundPoolMap;
	/**
	 * Values of mGameStatus; Game_RATE is also the stopped state set in onStop and checked in
	 * onStart.
	 */
	final int Game_RUN=0;
	final int Game_PAUSE=1;
	final int Game_WIN=2;
	final int Game_FAIL=3;
	final int Game_RATE=4;
	boolean isPause=false;
	final int MAX_TIME=300;        //游戏最长时间
	public int mGameStatus=Game_RUN;
	/**
	 * Currency for the three helper buttons: skip costs 1000, extra time 700 and a tip 800, and
	 * each new tapped hit adds 100, so the starting 1000 covers one skip.
	 */
	public int mBonus=1000;   //可使用进度
	public int mScore=0;
    	public int mProgressMax=0;
	public boolean mTimeplay=true;   //是否暂停
	ImageView mImg1=null;
	ImageView mImg2=null;
	TextView mScoreText;
	TextView mBonusText;
	public ProgressBar mProgressbar;
	GameView mGameView = null;     //初始化游戏panel
	private boolean isclick=false;	//判断关闭信号
	public int mRightCount=0;      //完成关卡，变0或更新
	public int mPauseTime=0;       //暂停时间，变0或更新
	
	/**
	 * Screen rectangles of the five areas on the upper picture, index-aligned with mLevelRectList2
	 * for the lower one; getLevelRect rebuilds both each level.
	 */
	public ArrayList<Rect> mLevelRectList=null;//记录当前关卡该点破绽的坐标
	public ArrayList<Rect> mLevelRectList2=null;//记录当前关卡该点破绽的坐标
	/**
	 * Areas already found, with upper and lower copies added together by checkWin and jumpLevel;
	 * membership is tested with contains, which compares Rect coordinates.
	 */
	public ArrayList<Rect> mRightList=null;
	public ArrayList<Rect> mRightList2=null;
	/**
	 * Picture ids already used in this run; getNextLevelId skips them, and only the play-again
	 * button in ShowFail clears the list.
	 */
	public ArrayList<Integer> mHaveLevel=null;
	
	/**
	 * Pairs of drawables: picture id n uses entries 2n and 2n+1, so the 60 entries cover ids 0 to
	 * 29.
	 */
	public int[] mImgList=new int[]{
			R.drawable.a1,R.drawable.a1a,
			R.drawable.a2,R.drawable.a2a,
			R.drawable.a3,R.drawable.a3a,
			R.drawable.a4,R.drawable.a4a,R.drawable.a5,R.drawable.a5a,
			R.drawable.a6,R.drawable.a6a,
			R.drawable.a7,R.drawable.a7a,R.drawable.a8,R.drawable.a8a,
			R.drawable.a9,R.drawable.a9a,R.drawable.a10,R.drawable.a10a,
			R.drawable.a11,R.drawable.a11a,R.drawable.a12,R.drawable.a12a,
			R.drawable.a13,R.drawable.a13a,R.drawable.a14,R.drawable.a14a,
			R.drawable.a15,R.drawable.a15a,R.drawable.a16,R.drawable.a16a,
			R.drawable.a17,R.drawable.a17a,R.drawable.a18,R.drawable.a18a,
			R.drawable.a19,R.drawable.a19a,R.drawable.a20,R.drawable.a20a,
			R.drawable.a21,R.drawable.a21a,R.drawable.a22,R.drawable.a22a,
			R.drawable.a23,R.drawable.a23a,R.drawable.a24,R.drawable.a24a,
			R.drawable.a25,R.drawable.a25a,R.drawable.a26,R.drawable.a26a,
			R.drawable.a27,R.drawable.a27a,R.drawable.a28,R.drawable.a28a,
			R.drawable.a29,R.drawable.a29a,R.drawable.a30,R.drawable.a30a,	
		
	};    //图片名字数组
	public Random mRm=new Random();
	public int mGirlId=0;
	public int mProgressValue=0;
	
	/**
	 * One entry per picture id, each holding five areas as {left, top, right, bottom} in a
	 * 480-wide, 800-tall reference frame on the upper picture; getLevelRect scales them and
	 * derives the lower copy.
	 */
	int[][][] mLevelData=new int[][][]{
		//第一关
		{
			{0,270,50,330},
			{155,0,235,40},
			{55,160,105,215},
			{185,245,240,305},
			{97,84,143,130}
			
		},
		//第二关
		{
			{190,0,246,62},
			{126,182,182,230},
			{188,92,250,150},
			{377,160,445,219},
			{25,4,85,73}
			
		},
		//第三关
		{
			{417,83,490,160},
			{60,140,130,206},
			{10,90,76,170},
			{140,60,230,140},
			{260,114,340,200}
			
		},
		//第四关
		{
			{0,15,70,100},
			{340,130,386,215},
			{286,110,336,175},
			{100,170,160,230},
			{280,0,360,60}
			
		},
		//第五关
		{
			{70,0,130,55},
			{180,10,230,64},
			{325,10,380,50},
			{427,57,490,110},
			{220,250,290,310}
			
		},
		//第六关
		{
			{115,5,203,80},
			{10,73,85,160},
			{230,75,315,160},
			{410,70,490,170},
			{353,253,450,330}
			
		},
		//第七关
		{
			{63,215,144,295},
			{165,40,230,120},
			{390,63,465,155},
			{310,37,370,110},
			{345,220,410,300}
			
		},
		//第八关
		{
			{0,85,43,135},
			{45,62,80,106},
			{407,65,466,136},
			{410,0,490,70},
			{95,113,150,178}
		},
		//第九关
		{
			{60,20,120,90},
			{13,153,73,203},
			{330,253,430,330},
			{153,236,255,310},
			{320,100,393,170}
			
		},
		//第十关
		{
			{0,165,90,245},
			{84,25,190,98},
			{245,0,310,60},
			{350,80,410,160},
			{320,210,380,290}
			
		},
		//第十一关
		{
			{24,40,100,125},
			{180,10,235,80},
			{340,85,390,170},
			{310,140,385,220},
			{365,260,473,330}
			
		},
		//第十二关
		{
			{135,82,194,140},
			{83,243,160,310},
			{330,25,415,100},
			{220,30,290,106},
			{425,150,490,215}
		},
		//第十三关
		{
			{315,0,396,64},
			{290,148,405,203},
			{420,163,490,240},
			{20,258,110,330},
			{97,240,180,310}
		},
		//第十四关
		{
			{0,2,63,56},
			{250,10,325,102},
			{355,53,416,122},
			{290,268,356,330},
			{16,107,79,210}
		},
		//第十五关
		{
			{0,23,110,110},
			{200,10,260,66},
			{290,40,340,100},
			{250,166,320,220},
			{0,212,76,280}
			
		},
		//第十六关
		{
			{120,208,185,270},
			{26,83,98,138},
			{120,10,200,63},
			{144,68,280,197},
			{247,0,306,54}
		},
		//第十七关
		{
			{113,38,160,100},
			{190,0,260,50},
			{177,173,240,230},
			{345,240,430,300},
			{0,160,60,232}
			
		},
		//第十八关
		{
			{0,77,50,177},
			{150,40,210,110},
			{205,0,270,70},
			{350,210,440,280},
			{330,60,410,145}
			
		},
		//第十九关
		{
			{35,19,90,80},
			{384,0,438,40},
			{0,175,60,252},
			{287,137,349,188},
			{405,145,465,210}
			
		},
		//第二十关
		{
			{35,145,87,187},
			{110,80,155,155},
			{380,60,485,105},
			{440,182,485,245},
			{345,270,395,315}
			
		},
		//第二十一关
		{
			{225,155,305,235},
			{0,145,50,265},
			{405,235,465,315},
			{430,55,485,165},
			{40,180,200,235}
			
		},
		//第二十二关
		{
			{0,80,50,135},
			{90,0,130,50},
			{360,90,405,145},
			{150,120,230,155},
			{350,0,390,40}
			
		},
		//第二十三关
		{
			{15,20,70,70},
			{270,90,320,144},
			{270,40,330,85},
			{355,65,405,120},
			{395,260,445,325}
			
		},
		//第二十四关
		{
			{0,0,65,65},          
			{350,0,410,60},
			{0,255,76,325},
			{310,61,350,105},
			{360,105,415,155}
			
		},
		//第二十五关
		{
			{85,0,125,125},    
			{190,200,220,250},
			{320,125,356,160},
			{405,50,430,140},
			{405,150,470,197}
			
		},
		//第二十六关
		{
			{0,100,50,145},       
			{180,200,245,255},
			{230,100,290,150},
			{450,110,485,165},
			{40,250,100,300}
			
		},
		//第二十七关
		{
			{85,35,140,75}, 
			{220,110,260,160},
			{250,190,300,240},
			{30,245,75,300},
			{430,210,480,260}
			
		},
		//第二十八关
		{
			{45,0,100,60},  
			{220,0,280,66},
			{325,125,385,175},
			{375,0,425,115},
			{0,150,50,215}
			
		},
		//第二十九关
		{
			{220,115,333,170}, 
			{330,45,445,95},
			{150,0,195,30},
			{120,50,175,100},
			{110,140,165,205}
		
			
		},
		//第三十关
		{
			{20,90,80,120}, 
			{410,50,480,120},
			{105,184,155,277},
			{210,110,250,160},
			{117,0,187,45}		
		},
		};               //分别保存每一关女郎的最接近PS的五点
	/**
	 * Top three scores in descending order, loaded from keys score0 to score2 and kept sorted by
	 * saveScore.
	 */
	int[] mScoreList=new int[3];
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.diffactivity);
		
		//初始化各种按钮以及选项
		initActivity();
	}
	
	@Override
	protected void onStart() 
	{
		super.onStart();
		
		// Coming back after onStop, or while the rating state is set, shows the pause dialog
		// instead of resuming straight away.
		if(mGameStatus==Game_RATE)
			pauseGame();
	}	
	
    @Override
    protected void onStop() 
    {
    	super.onStop();
    	
    	// Stops any running vibration, then sets Game_RATE so that the next onStart shows the
    	// pause dialog instead of resuming.
    	if(vibrator!=null)
    	{
    		vibrator.cancel();
    	}
    	
    	//设置暂停的状态
    	mGameStatus=Game_RATE;
    	
    	mGameView.threadInterrupt();
    }
    
    @Override
    protected void onDestroy() 
    {
    	super.onDestroy();
    	// The pool was created in initSounds during onCreate, so it is released once here.
    	soundPool.release();
    }
    
    /**
     * Must complete before any touch is handled: it builds the lists, reads saved settings and
     * scores, and calls startNextLevel, which also sets screenH through getLevelRect.
     */
    private void initActivity()
    {
    	initSounds();
    	
		//读取保存的设置
		sp = getSharedPreferences("SexyFindDiff", Context.MODE_PRIVATE); 
		
		//获取三个按钮
		mImg1=findViewById(R.id.img1);
		mImg2=findViewById(R.id.img2);
		mImgSkipLevel=findViewById(R.id.level);
		mImgAddTime=findViewById(R.id.addtime);
		mImgTip=findViewById(R.id.tip);

		//初始化游戏界面
		mGameView=findViewById(R.id.gameView);
		// Handler through which setWin and setFail are reached, via messages 1 and 2.
		mGameView.setHandler(mHandler);
		
		//获取游戏的毫米条
		mProgressbar=findViewById(R.id.bloodBar);	
	    		
		
		//初始化关卡存储容器
		mRightList=new ArrayList<Rect>();
		mRightList2=new ArrayList<Rect>();  
		mLevelRectList=new ArrayList<Rect>();
		mLevelRectList2=new ArrayList<Rect>(); 
		mHaveLevel=new ArrayList<Integer>();
		
		
		
		//获得跳关按钮点击事件
		mImgSkipLevel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// Skipping needs a full 1000 bonus and a running game; jumpLevel then marks every
				// area found without adding score.
				if(mBonus>=1000&&mGameStatus==Game_RUN)
				{
					mBonus-=1000;
					scoreShow();
					jumpLevel();
				}				
			}
		});
		
		//获得时间点击事件
		mImgAddTime.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				if(mBonus>=700&&mGameStatus==Game_RUN)
				{
					mBonus-=700;
					scoreShow();
					// Adds 1000 time units but never past mProgressMax; for example, at level 0
					// (max 9000) a value of 8500 becomes 9000.
					mProgressValue+=1000;
					
					if(mProgressValue>mProgressMax)
					{
						mProgressValue=mProgressMax;
					}						
				}				
			}
		});		
		
		//获得提示点击事件
		mImgTip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				if(mBonus>=800&&mGameStatus==Game_RUN)
				{
					mBonus-=800;
					scoreShow();
					
					// Reveals only the first area not yet found and stops; the tip earns no bonus
					// or score, unlike a tapped hit.
					for(int i=0;i<5;i++)
					{
						//如果没找到，则直接显示
						if(mRightList.isEmpty()||!mRightList.contains(mLevelRectList.get(i)))
						{
							checkWin(i,true);
							break;		
						}
					}					
				}				
			}
		});			
		final ImageView soundimg=findViewById(R.id.sound);
		isSoundOn = sp.getBoolean("SoundOn", true);
		//根据先有的设置获得声音图标
		if(isSoundOn)
		{
			soundimg.setImageResource(R.drawable.sound);
		}
		else
		{
			soundimg.setImageResource(R.drawable.sound_off);
		}	
		
		//添加点击监听事件   
		soundimg.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// The loop flips the setting five times, and since five is odd the net result is
				// one flip; the value is committed on every pass.
				for(int i=0;i<5;i++)
				{
					if(isSoundOn)
					{
						isSoundOn = false;
						soundimg.setImageResource(R.drawable.sound_off);
					}				
					else
					{
						isSoundOn = true;
						soundimg.setImageResource(R.drawable.sound);
					}					
					
					sp.edit().putBoolean("SoundOn", isSoundOn).commit();
				}
			}
		});	
		
		mScoreText=findViewById(R.id.scoreText); 
		// The same asset font is used for both the score and bonus labels.
		Typeface tf=Typeface.createFromAsset(this.getAssets(),"fonts/gameFont.ttf");
		mScoreText.setTypeface(tf);
		mScoreText.setText("Score:"+mScore);
		
		mBonusText=findViewById(R.id.bonusText); 
		mBonusText.setTypeface(tf);
		mBonusText.setText(""+mBonus);
	
		//初始化分数
		mScoreList[0]=sp.getInt("score0",0);
		mScoreList[1]=sp.getInt("score1",0);
		mScoreList[2]=sp.getInt("score2", 0);
		
		// Called after the scores are loaded and the views are found, since it sets the images and
		// the progress bar.
		startNextLevel();
				
		ImageView closeimg=findViewById(R.id.closeimg);
		final RelativeLayout adlayout=findViewById(R.id.adlayout);
		
		closeimg.setOnTouchListener( new View.OnTouchListener() 
		{
			 
            @Override
            public boolean onTouch(View v, MotionEvent event) 
            {
            	// Returning false leaves the touch unconsumed after the ad layout is hidden.
            	isclick=true;
            	adlayout.setVisibility(View.GONE);
                return false;
            }
		});	
    	
    }
    
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only the press is handled, so a tap counts once even if the finger then moves.
		if(event.getAction()==MotionEvent.ACTION_DOWN)
		{
			 //点击坐标
			int x=(int)event.getX();
			int y=(int)event.getY();
			// i is declared outside the loop so that a value of 5 afterwards means no new area was
			// hit; taps below 640 of the 800 reference units of height are ignored, e.g. y over
			// 1024 on a 1280-tall screen.
			int i=0;
			//如果点击了游戏范围
			if(y<=640*screenH/800)
			{
				//点中了
				for(i=0;i<5;i++)
				{
					// Each index is tried first on the upper area and, only if the tap is outside
					// it, on the lower one; a tap on an area already found falls through, so after
					// all five i is 5 and it counts as a miss.
					if(mLevelRectList.get(i).contains(x, y))
					{
						if(!mRightList.contains(mLevelRectList.get(i)))
						{
							mBonus+=100;
							mScore+=50;
							scoreShow();
							checkWin(i,false);
							break;
						}	
					}
					else
					{
						if(mLevelRectList2.get(i).contains(x, y))
						{
							if(!mRightList2.contains(mLevelRectList2.get(i)))
							{
								mBonus+=100;
								mScore+=50;
								scoreShow();
								checkWin(i,false);
								break;
							}						
						}
					}
				}	
				
				// A miss costs 300 units; at or below zero the value is clamped to 0 and the round
				// fails.
				if(i==5) //点到的不是错误
				{
					playSound(SOUND_WRONG);
					mProgressValue-=300;	
					if(mProgressValue<=0)
					{
						mProgressValue=0;
						setFail();
					}
				}
			}
		}
		return false;
	}	
	public void dealTap(int side)
	{
	}


	
	//! sound
	private void initSounds() {
		// At most four sounds play at once; each load id is stored under its SOUND_ constant so
		// that playSound can look it up.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<Integer, Integer>();
		soundPoolMap.put(SOUND_RIGHT, soundPool.load(this, R.raw.snd_right, 1));
		soundPoolMap.put(SOUND_WRONG, soundPool.load(this, R.raw.snd_wrong, 1));
		soundPoolMap.put(SOUND_WIN, soundPool.load(this, R.raw.snd_win, 1));
		soundPoolMap.put(SOUND_FAIL, soundPool.load(this, R.raw.snd_gameover, 1));
		soundPoolMap.put(SOUND_TIMEOVER, soundPool.load(this, R.raw.snd_timesup, 1));
		soundPoolMap.put(SOUND_GAMEOVER, soundPool.load(this, R.raw.snd_gameover, 1));
	}
	public void playSound(int sound)
	{
		if (isSoundOn) 
		{
			AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			int streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
			// The music stream's volume index is passed as the left and right volume, then
			// setVolume sets the new stream to 1 on both sides.
			int strid=soundPool.play(soundPoolMap.get(sound),streamVolume,streamVolume,1, 0, 1f);
			soundPool.setVolume(strid, 1, 1);
		}
	}  
	//! end sound
	
	private void ShowSuccess(int star)
	{
	}
	private void ShowFail()
	{
		
		// Non-cancelable dialog: play again restarts from level 0 with the starting bonus and
		// score and with all pictures allowed again, while menu closes the activity.
		View scoreView=View.inflate(this, R.layout.failview, null);
		
		TextView tx=scoreView.findViewById(R.id.scoretext);
		TextView gametx=scoreView.findViewById(R.id.gametext);
		Typeface tf=Typeface.createFromAsset(this.getAssets(),"fonts/gameFont.ttf");
		tx.setTypeface(tf);
		gametx.setTypeface(tf);
		tx.setText("Your Score:"+mScore);
		
		new AlertDialog.Builder(this).setView(scoreView).setCancelable(false).setPositiveButton(getString(R.string.playagain),new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mLevelId=0;
				mBonus=1000;   //可使用进度
				mScore=0;
				//新一局重新允许所有关卡图片
				mHaveLevel.clear();
				scoreShow();
				startNextLevel();
				
				
			}
		}).setNegativeButton(R.string.menu, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		}).show();
	}
	private void ShowReplay()
	{

	}




	private void onVibrator()
	{
		vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);  
	    if (vibrator == null)  
	    	vibrator = (Vibrator) getApplicationContext().getSystemService(Service.VIBRATOR_SERVICE); 
	    
	    vibrator.vibrate(50);  
	}
	
	//开始下一游戏关卡
	private void startNextLevel()
	{
		//重置所有状态
		mRightCount=0;
		mPauseTime=0;
		mTimeplay=true;
		mGameStatus=Game_RUN;
		
		// Picks a picture not used earlier in this run and records it in mHaveLevel.
		mGirlId=getNextLevelId();
		
		//重置之前的破绽图
		mRightList.clear();
		mRightList2.clear();
		
		//重置毫秒时间值，关卡控制
		if(mLevelId<25)
		{
			// The time budget shrinks by 300 per level: level 0 gets 9000, level 24 gets 1800, and
			// every level from 25 on gets 1500; the bar's maximum is set to match.
			mProgressMax=(30-mLevelId)*300;
		}
		else
			mProgressMax=1500;
		mProgressValue=mProgressMax;
		mProgressbar.setMax(mProgressValue);
		//设置游戏图片
		mImg1.setImageResource(mImgList[mGirlId*2]);
		mImg2.setImageResource(mImgList[mGirlId*2+1]);
		
		mLevelRectList.clear();
		mLevelRectList2.clear();
		getLevelRect(mGirlId);
		
		//当到达第五关，弹出评论
		if(mLevelId==4)
		{
			//停止游戏
			mGameView.threadInterrupt();
			// On the fifth level (mLevelId 4) the view is stopped and the rating dialog shown;
			// cancel and a missing store app both resume through startNewLevel, while opening the
			// store leads to onStop and later to the pause dialog in onStart.
			mGameStatus=Game_RATE; 
			new AlertDialog.Builder(this).setTitle(R.string.rateus).
			setCancelable(false).setMessage(R.string.rateuscontent).
			setPositiveButton(R.string.ensure,
			new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(
							Intent.ACTION_VIEW);      //打开market
					intent.setData(Uri.parse("market://details?id="+"com.talvilia.momo.finddifferentad"));
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// No store app: the game goes on as after Cancel.
						mGameStatus=Game_RUN;
						mGameView.startNewLevel();
					}
				}
			}).
			setNegativeButton(R.string.cancel, 
			new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					//继续游戏
					mGameStatus=Game_RUN;
					mGameView.startNewLevel();					
				}
			}).show();
		}
		else 
		{
			mGameView.startNewLevel();
		}
	}

	
	private void showHelper() 
	{
	}

	public void GameStart()
	{
		
	}
		
	//在30关中取当前关卡图片ID
	private int getNextLevelId()
	{		
		// Starts at a random id from 0 to 29 and, if it is used, walks forward, wrapping from 29
		// to 0, until it finds an unused one; e.g. with 7 and 8 used, a draw of 7 returns 9.
		int rm=mRm.nextInt(30);
		
		for(;;)
		{
			//没有取过
			if(mHaveLevel.isEmpty()||!mHaveLevel.contains(rm))
			{
				mHaveLevel.add(rm);
				return rm;
			}
			else //如果取过了就从下一个遍历
			{			
				rm=(++rm)>29?0:rm;
			}
		}
	}
	
	/**
	 * Screen height in pixels, set by getLevelRect and used by onTouchEvent to bound the play
	 * area.
	 */
	int screenH=0;
	private void getLevelRect(int girlId) 
	{
   	 //获取屏幕分辨率
		DisplayMetrics dm = new DisplayMetrics(); 
    	getWindowManager().getDefaultDisplay().getMetrics(dm); 
    	int wid = dm.widthPixels;  
    	int hei = dm.heightPixels;
    	screenH=hei;

    	for(int i=0;i<5;i++)
    	{ 
    		// Multiplying before dividing keeps integer precision: on a 720×1280 screen the area
    		// {0,270,50,330} becomes (0,432,75,528), and its lower copy, shifted by 320, spans y
    		// 944 to 1040.
    		Rect rect=new Rect(mLevelData[girlId][i][0]*wid/480,mLevelData[girlId][i][1]*hei/800,
    				mLevelData[girlId][i][2]*wid/480,mLevelData[girlId][i][3]*hei/800);
    		
    		mLevelRectList.add(rect);
    		Rect rect2=new Rect(mLevelData[girlId][i][0]*wid/480,(mLevelData[girlId][i][1]+320)*hei/800,
    				mLevelData[girlId][i][2]*wid/480,(mLevelData[girlId][i][3]+320)*hei/800);
    		mLevelRectList2.add(rect2); 	
    	}
		
	}


	
	public void setWin()
	{
		playSound(SOUND_WIN);
		// Once mLevelId reaches 30 after the last level, maincontant is started with the image
		// list; otherwise the next level begins.
		mLevelId+=1;
		
		//如果通关
		if(mLevelId>29)
		{
			Intent intent = new Intent(this, maincontant.class);
			intent.putExtra("imgList", mImgList);
			this.startActivity(intent);
		}
		else
		{
			startNextLevel();
		}					
	}
	
	public void setFail()
	{
		// The score is saved into the top three before the fail dialog offers a restart.
		playSound(SOUND_FAIL);
		mGameStatus=Game_FAIL;
		saveScore(mScore);
		ShowFail();
	}
	
	private void checkWin(int rectId,boolean isTip)
	{		
		//如果点中，直接更新显示
		mRightList.add(mLevelRectList.get(rectId));
		mRightList2.add(mLevelRectList2.get(rectId)); 
		// Both copies of the area are recorded so that either picture now reports it as found; the
		// fifth find sets Game_WIN.
		mRightCount++;
		
		playSound(SOUND_RIGHT);

		
		if(mRightCount==5)
		{
			mGameStatus=Game_WIN; 
			mPauseTime=0;
			mRightCount=5;
		}
	}
	
	//过关按钮
	private void jumpLevel()
	{	
		mGameStatus=Game_WIN; 
		mPauseTime=0;
		
		//跳关不加分
		for(int i=0;i<5;i++)
		{
			// Only areas not yet found are added, so no rectangle appears twice and both lists end
			// with five entries.
			if(mRightList.isEmpty()||!mRightList.contains(mLevelRectList.get(i)))
			{
				mRightList.add(mLevelRectList.get(i));
				mRightList2.add(mLevelRectList2.get(i));
			}
		}
		mRightCount=5;
	}
	
	private void scoreShow()
	{   
		mScoreText.setText("Score:"+mScore);
		mBonusText.setText(""+mBonus);
		
		// Each icon turns grey when the bonus is below that button's cost, matching the checks in
		// the click listeners.
		if(mBonus>=1000)
		{
			mImgSkipLevel.setImageResource(R.drawable.iconlevel);
		}
		else 
		{
			mImgSkipLevel.setImageResource(R.drawable.iconlevelgrey);
		}
		
		if(mBonus>=700)
		{
			mImgAddTime.setImageResource(R.drawable.iconadd);
		}
		else 
		{
			mImgAddTime.setImageResource(R.drawable.iconaddgrey);
		}
		
		if(mBonus>=800)
		{
			mImgTip.setImageResource(R.drawable.icontip);
		}
		else 
		{
			mImgTip.setImageResource(R.drawable.icontipgrey);
		}
	}
		
	private void saveScore(int score)
	{
		// Carries the displaced value down: with {500,300,100} and a score of 400, slot 1 takes
		// 400 and carries 300, slot 2 takes 300 and 100 drops out, giving {500,400,300}; every
		// slot is written back.
		for(int i=0;i<3;i++)
		{
			//如果increase应该在当前位置插入
			if(mScoreList[i]<score)
			{
				//临时存值
				int temp=mScoreList[i];
				//现在插入这个分
				mScoreList[i]=score;
				score=temp;
			}			
			sp.edit().putInt("score"+i, mScoreList[i]).commit();
		}
	}

	//自定义Handler
	public Handler mHandler=new Handler() 
	{    	
     	@Override 
     	public void handleMessage(Message msg) {     		
     		// Message 1 advances to the next level through setWin and message 2 ends the run
     		// through setFail; other codes are ignored.
     		if(msg.what==1)
     		{
     			setWin();
     		}  
     		else if(msg.what==2)
     		{
     			setFail();
     		}
     	}
    };
    
    private void pauseGame()
    {
    	// The isPause flag keeps a second pause dialog from opening while one is shown; either
    	// button clears it.
    	if(isPause==false)
    	{
    		isPause=true;
        	mGameStatus=Game_RUN;
        	
        	new AlertDialog.Builder(this).setTitle(R.string.pause).setCancelable(false).
        	setPositiveButton(R.string.back,
        			new DialogInterface.OnClickListener() {
    				
        				@Override
        				public void onClick(DialogInterface dialog, int which) {
        					isPause=false;
        					//继续游戏
        					mGameView.startNewLevel();					
        				}
        			}).setNegativeButton(R.string.menu, new DialogInterface.OnClickListener() {
        				
        				@Override
        				public void onClick(DialogInterface dialog, int which) {
        					isPause=false;
        					finish();
        				}
        			}).show();	
    	}
    }
	/**
	 * 捕获返回事件按钮
	 */	 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back is consumed: the game view is stopped and a dialog offers either resuming
			// through startNewLevel or leaving the activity.
			mGameView.threadInterrupt();
        	new AlertDialog.Builder(this).setTitle(R.string.exit).setCancelable(false).
        	setMessage(R.string.sureexit).
        	setPositiveButton(R.string.back,
        		new DialogInterface.OnClickListener() {				
    				@Override
    				public void onClick(DialogInterface dialog, int which) {
    					//继续游戏
    					mGameView.startNewLevel();					
    				}
        		}
    		).setNegativeButton(R.string.menu,
        			new DialogInterface.OnClickListener() {				
    				@Override
    				public void onClick(DialogInterface dialog, int which) {
    					finish();
    				}
        		}
    		).show();

			return true;
		} 
		else 	{
			return super.onKeyDown(keyCode, msg);
		}
	} 

}
