/*
 * Runs header bidding for one ad type and decides whether the best bid beats the waterfall before
 * its ad is loaded and shown. setBidConifig builds one adapter per configured network and decides
 * which auction sides exist. startGitBid then launches a client-side auction, a server-side
 * auction, or both. Whichever side finishes last merges the results in setBidAuctionBack and picks
 * a winning adapter. The host then calls isBidWon, loadBid and showBid in that order. A single
 * integer mState gates every step; public calls, adapter callbacks and several Handler timers all
 * change it, and closing a shown ad starts the next auction by itself.
 */
package app.bid.controller;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ads.adapters.AdsAdapter;
import com.tapjoy.TJConnectListener;
import com.tapjoy.Tapjoy;

import app.bid.adapter.BaseAdapter;
import ads.common.config.AdConfig2;
import ads.common.config.BidConfig;
import adsdk.core.util.AdLog;
import f.e.a.auction.AuctionCallback;
import ads.bidding.Bid;
import ads.bidding.core.config.AppConfig;
import bidding.core.BidderSdk;
import app.bidding.kit.engine.AuctionController;
import adsdk.bidding.api.auction.AuctionEntry;
import bidding.facebook.FacebookBid;
import app.bidding.api.BidList;
import app.bidding.api.BidResult;
import app.bidding.amazon.AmazonBidder;
import applovin.adapter.AppLovinAdapter;
import ad.base.AdEventListener;
import ad.base.BidTokenListener;
import ad.base.BidTokenTask;
import chartboost.adapter.ChartboostAdapter;
import facebook.adapter.FacebookAdapter;
import ads.hybid.adapter.HybidAdapter;
import bidding.inmobi.adapter.InmobiAdapter;
import app.bidding.ironsource.IronSourceAdapter;
import app.bidding.max.MaxAdapter;
import bid.mintegral.MintegralAdapter;
import app.pangle.adapter.PangleAdapter;
import dau.bidding.tapjoy.TapjoyAdapter;
import dau.bidding.vungle.VungleAdapter;
import adsdk.bidding.core.auction.BidCollection;
import adsdk.bidding.core.auction.BidSet;
import adsdk.bidding.core.auction.BidderKey;
import adsdk.bidding.core.auction.RankedBid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class BidController {
    /**
     * Prefix for every log line; log() appends the ad type and the message to it.
     */
    String logTag = "DAUBidController";

    /**
     * Set by setAdType. The value "banner" widens the states in which startGitBid may bid again,
     * and the value is part of every log line.
     */
    private String AdType;

    /**
     * Lifecycle states held in mState, running from auction start (-1) through bid, price
     * comparison, load and show to close (10). The code only ever tests them for equality, so
     * their numeric order has no meaning.
     */
    private static int STATE_START_BID = -1;
    private static int STATE_GET_BID = 0;
    private static int STATE_GET_BID_TIMEOUT = 1;
    private static int STATE_SUCCESS_BID = 2;
    private static int STATE_SUCCESS_PRICE = 3;
    private static int STATE_FAIL_PRICE = 4;
    private static int STATE_LOAD_BID = 5;
    private static int STATE_LOAD_BID_SUCCESS = 6;
    private static int STATE_LOAD_BID_FAIL = 7;
    private static int STATE_SHOW_BID = 8;
    private static int STATE_SHOW_BID_SUCCESS = 9;
    private static int STATE_BID_CLOSE = 10;


    /**
     * error codes a bidder can return in BidResult.getError(); getPriceError turns them into the
     * numeric codes sent to the adapters.
     */
    private static String INVALID_REQUEST = "invalidrequest";
    private static String NO_BID = "nobid";
    private static String TIME_OUT = "timeout";
    private static String UNKNOWN_ERROR = "unknownerror";


    /**
     * Starts at STATE_START_BID so that the first startGitBid is allowed. Handler timers, adapter
     * callbacks and public calls all write it.
     */
    private int mState = STATE_START_BID;

    /**
     * Start time in milliseconds. gitBid resets it for each auction and onAdRequest resets it
     * again. The logged durations and the time left for the server auction are measured from it.
     */
    private long mTime;

    /**
     * These two flags are only ever set to true, and only in setBidConifig. They decide which
     * auctions gitBid starts and which completion flag each auction callback checks.
     */
    private boolean hasC2S;
    private boolean hasS2S;
    /**
     * Each auction's callback sets its own flag. It calls setBidAuctionBack only when the other
     * side is absent or already complete, so the merge runs after both results are in.
     */
    private boolean isC2SComplete;
    private boolean isS2SComplete;

    /**
     * Set when the server-side prepare step outlives the bid timeout. A late onPrepareSuccess
     * checks it and returns without starting the server auction.
     */
    private boolean isPrepareTimeOut;

    /**
     * True only when the last config had at least one bid entry. While it is false, most public
     * methods return early or report not ready.
     */
    private boolean isBidOpen = false;
    /**
     * Waterfall price that isBidWon holds back when displayImmediately is true; notifyBeforeWinner
     * reports it later. A value of 0 means nothing is pending.
     */
    private double beforeWinPrice = 0;


    private Context ctx;

    /**
     * Network adapters are created lazily by createAdapters and reused when a later config is
     * applied. A null field means no config has listed that network yet.
     */
    private AppLovinAdapter mApplovinAdapter;
    /**
     * Can hold several adapters, one per distinct platformId. They are matched back to results
     * through getAdPlatId.
     */
    private List<FacebookAdapter>  mFacebookAdapterList;
    private VungleAdapter mVungleAdapter;
    private AmazonBidder mAmazonAdapter;
    private IronSourceAdapter mIronSourceAdapter;
    private ChartboostAdapter mChartboostAdapter;
    private TapjoyAdapter mTapjoyAdapter;
    private MintegralAdapter mMintegralAdapter;
    private PangleAdapter mPangleAdapter;
    private InmobiAdapter mInmobiAdapter;
    private HybidAdapter mHybidAdapter;
    private MaxAdapter mMaxAdapter;


    /**
     * Adapter whose bid won the last auction. Load, show, root view, pause and resume are
     * forwarded only to it, and closeBid clears it.
     */
    private BaseAdapter mWinBidAdapter;

    private BidCollection mC2SAbTest;
    private BidSet mC2SWaterfall;
    private AuctionEntry mC2STestA;
    private AuctionEntry mC2SControl;

    private BidCollection mS2SAbTest;
    private BidSet mS2SWaterfall;
    private AuctionEntry mS2STestA;
    private AuctionEntry mS2SControl;

    /**
     * Kept from the last non-null setBidConifig. Its bidTimeOut, in seconds, sets both the overall
     * bid timer and the server-side prepare timer. isBidOpen is only true once a config with
     * entries has been stored, so gitBid never sees it null.
     */
    private AdConfig2 config;

    /**
     * Rebuilt for every auction and kept afterwards, so that notifyDisplayWinner can tell it which
     * bid was actually displayed.
     */
    private AuctionController mC2SABAuction;
    /**
     * Result list of the last client auction. It is null until that auction's callback arrives.
     */
    private BidList mC2SKitWaterFall;

    private AuctionController mS2SABAuction;
    /**
     * Set to null when the prepare step times out, so the merge then uses client results only.
     */
    private BidList mS2SKitWaterFall;

    /**
     * Winning result of the last merge, or null when no bid cleared its floor. loadBid, isBidWon
     * and notifyDisplayWinner read it.
     */
    private BidResult mSuccessBid;

    /**
     * Number of above-floor bids seen in the current merge. Only the first one (count == 1) sets
     * the winner.
     */
    private int count;

    private AdEventListener mBidAdListener;
    private Handler mHandler;

    /**
     * Price of the winning bid in the units the bid returns (isBidWon divides it by 100000). It is
     * -1 while there is no winner.
     */
    private double bidWonPrice;

    /**
     * Token fetching and bidder SDK setup start immediately. setAdType, setBidAdListener and
     * setBidConifig must still be called before startGitBid.
     */
    public BidController( Context context ) {
        ctx = context;
        init();
    }

    private void init() {
        // Tokens come back through bidTokenListener. If a needed token is still missing,
        // startGitBid waits before bidding.
        BidTokenTask bidTokenTask = new BidTokenTask( ctx, bidTokenListener );
        bidTokenTask.execute( true, true );

        // The A/B collections and the empty waterfall sets are built once here and reused by every
        // auction.
        createC2SAbTest();
        createC2SWaterfallEntries();
        createS2SAbTest();
        createS2SWaterfallEntries();
        BidderSdk.init( ctx );
        BidderSdk.setLoggingEnabled(true);
    }


    public void setAdType( String adType ) {
        AdType = adType;
    }

    public void setBidAdListener( AdEventListener bidAdListener ) {
        mBidAdListener = bidAdListener;
        // new Handler() binds to the looper of the calling thread. Every timer and the delayed bid
        // post to it, so this method must run before startGitBid.
        mHandler = new Handler();
    }

    /**
     * Has an effect only once a winner exists, so call it after an auction completes and before
     * showBid.
     */
    public void setRootView( ViewGroup rootView ) {
        if ( mWinBidAdapter != null )
            mWinBidAdapter.setRootView( rootView );
    }

    public boolean isBidOpen() {
        return isBidOpen;
    }

    /**
     * Creates or updates the adapter for each entry in bidPlatVirIds and then works out which
     * auction sides exist. A null or empty list turns bidding off. A null adConfig also keeps the
     * previously stored config.
     */
    public void setBidConifig( AdConfig2 adConfig ) {

        List<BidConfig> bidconfigs = null;
        if ( adConfig != null ) {
            config = adConfig;
            bidconfigs = config.bidPlatVirIds;
        }

        log(" setConifig bidconfigs : " + bidconfigs );

        if ( bidconfigs != null && bidconfigs.size() > 0 ) {
            for ( int i = 0 ; i < bidconfigs.size(); i++ ) {
                BidConfig bidConfig = bidconfigs.get( i );
                createAdapters( bidConfig );
            }
            isBidOpen = true;
        } else {
            isBidOpen = false;
        }

        if ( !isBidOpen )
            return;

        // A client-side auction exists when any client adapter is present and passes isCheck. The
        // Facebook list counts as soon as it holds any adapter, with no isCheck.
        if ( mFacebookAdapterList != null && mFacebookAdapterList.size() > 0 ||
                mApplovinAdapter != null && mApplovinAdapter.isCheck() ||
                mTapjoyAdapter != null && mTapjoyAdapter.isCheck() ||
                mChartboostAdapter != null && mChartboostAdapter.isCheck() ||
                mIronSourceAdapter != null && mIronSourceAdapter.isCheck() ||
                mMintegralAdapter != null && mMintegralAdapter.isCheck() ||
                mPangleAdapter != null && mPangleAdapter.isCheck() ||
                mInmobiAdapter != null && mInmobiAdapter.isCheck() ||
                mHybidAdapter != null && mHybidAdapter.isCheck() ||
                mMaxAdapter != null && mMaxAdapter.isCheck() ||
                mAmazonAdapter != null && mAmazonAdapter.isCheck() ) {
            hasC2S = true;
        }

        // Only mVungleAdapter takes part in the server-side auction.
        if ( mVungleAdapter != null && mVungleAdapter.isCheck() ) {
            hasS2S = true;
        }

    }


    /**
     * Maps a config entry to its adapter by platformId. The adapter is created the first time and
     * receives the current AdConfig2 and entry on every call; ids that match no branch are
     * ignored. Every adapter reports back through controllerBidAdListener.
     */
    private void createAdapters( BidConfig mConfig ) {
        int platformId = mConfig.platformId;
        // Facebook ids, including their derived ids (id / 100)
        if ( platformId == 737 || platformId / 100 == 737 || platformId == 854 || platformId / 100 == 854 ) {
            if ( mFacebookAdapterList == null ) {
                mFacebookAdapterList = new ArrayList<>();
            }
            FacebookAdapter mFacebookAdapter = null;
            // Linear search for an adapter already made for this exact id. The add below keeps ids
            // distinct, so at most one adapter matches.
            for ( FacebookAdapter adapter : mFacebookAdapterList ) {
                if ( adapter.getAdPlatId() == platformId ) {
                    mFacebookAdapter = adapter;
                }
            }
            if ( mFacebookAdapter == null ) {
                mFacebookAdapter = new FacebookAdapter( ctx, mConfig.platformId );
                mFacebookAdapterList.add( mFacebookAdapter );
            }
            mFacebookAdapter.setConfig( config, mConfig );
            mFacebookAdapter.setAdListener( controllerBidAdListener );
        } else if ( platformId == 872 ) {
            if ( mAmazonAdapter == null ) {
                mAmazonAdapter = new AmazonBidder( ctx );
            }
            mAmazonAdapter.setConfig( config, mConfig );
            mAmazonAdapter.setAdListener( controllerBidAdListener );
        } else if ( platformId == 786 ) {
            if ( mApplovinAdapter == null ) {
                mApplovinAdapter = new AppLovinAdapter( ctx );
            }
            mApplovinAdapter.setConfig( config, mConfig );
            mApplovinAdapter.setAdListener( controllerBidAdListener );
        } else if ( platformId == 790 ) {
            if ( mVungleAdapter == null ) {
                mVungleAdapter = new VungleAdapter( ctx );
            }
            mVungleAdapter.setConfig( config, mConfig );
            mVungleAdapter.setAdListener( controllerBidAdListener );
        } else if ( platformId == 738 ) {
            if ( mTapjoyAdapter == null ) {
                mTapjoyAdapter = new TapjoyAdapter( ctx );
            }
            mTapjoyAdapter.setConfig( config, mConfig );
            mTapjoyAdapter.setAdListener( controllerBidAdListener );
            // The connect result arrives in connectListener, which stores the user token that
            // startGitBid and createC2SAuction check.
            mTapjoyAdapter.connect( connectListener );
        } else if ( platformId == 128 ) {
            if ( mChartboostAdapter == null ) {
                mChartboostAdapter = new ChartboostAdapter( ctx );
            }
            mChartboostAdapter.setConfig( config, mConfig );
            mChartboostAdapter.setAdListener( controllerBidAdListener );
        } else if ( platformId == 6744 ) {
            if ( mIronSourceAdapter == null ) {
                mIronSourceAdapter = new IronSourceAdapter( ctx );
            }
            mIronSourceAdapter.setConfig( config, mConfig );
            mIronSourceAdapter.setAdListener( controllerBidAdListener );
        } else if ( platformId == 789 ) {
            if ( mMintegralAdapter == null ) {
                mMintegralAdapter = new MintegralAdapter( ctx );
            }
            mMintegralAdapter.setConfig( config, mConfig );
            mMintegralAdapter.setAdListener( controllerBidAdListener );
        } else if ( platformId == 818 ) {
            if ( mPangleAdapter == null ) {
                mPangleAdapter = new PangleAdapter( ctx );
            }
            mPangleAdapter.setConfig( config, mConfig );
            mPangleAdapter.setAdListener( controllerBidAdListener );
        } else if ( platformId == 850 ) {
            if ( mInmobiAdapter == null ) {
                mInmobiAdapter = new InmobiAdapter( ctx );
            }
            mInmobiAdapter.setConfig( config, mConfig );
            mInmobiAdapter.setAdListener( controllerBidAdListener );
        } else if ( platformId == 851 ) {
            if ( mHybidAdapter == null ) {
                mHybidAdapter = new HybidAdapter( ctx );
            }
            mHybidAdapter.setConfig( config, mConfig );
            mHybidAdapter.setAdListener( controllerBidAdListener );
        } else if ( platformId == 859 ) {
            if ( mMaxAdapter == null ) {
                mMaxAdapter = new MaxAdapter( ctx, mConfig.platformId );
            }
            mMaxAdapter.setConfig( config, mConfig );
            mMaxAdapter.setAdListener( controllerBidAdListener );
        }
    }

    /**
     * One listener shared by all adapters. It updates mState and the load timer, then forwards
     * each event to mBidAdListener when one is set. onAdBidPrice and onAdBidAuction stay empty
     * here because gitBid and setBidWinAdapter raise those two events themselves.
     */
    private AdEventListener controllerBidAdListener = new AdEventListener() {
        @Override
        public void onAdBidPrice( int platformId ) {


        }

        @Override
        public void onAdBidAuction() {

        }

        @Override
        public void onAdRequest() {
            // An ad request arms a 60-second load timer. onAdLoaded and onAdLoadFailed cancel it;
            // if neither arrives, loadBidTimeOutRunable marks the load as failed.
            mTime = System.currentTimeMillis();
            setLoadBidTimeOut();
            if ( mBidAdListener != null )
                mBidAdListener.onAdRequest();
        }

        @Override
        public void onAdLoaded() {
            // Uses integer division, so it logs whole seconds; for example, 1800 ms logs 1.
            log( " onAdLoaded  time : "  + ( System.currentTimeMillis() - mTime ) / 1000 );
            cancelLoadBidTimeOut();
            mState = STATE_LOAD_BID_SUCCESS;
            if ( mBidAdListener != null )
                mBidAdListener.onAdLoaded();
        }

        @Override
        public void onAdLoadFailed() {
            cancelLoadBidTimeOut();
            mState = STATE_LOAD_BID_FAIL;
            if ( mBidAdListener != null )
                mBidAdListener.onAdLoadFailed();
        }

        @Override
        public void onAdShow() {
            // isBidShow checks this state, and for banners it also allows a new auction while the
            // ad is showing.
            mState = STATE_SHOW_BID_SUCCESS;
            if ( mBidAdListener != null )
                mBidAdListener.onAdShow();
        }

        @Override
        public void onAdShowFailed( String error ) {
            // A show failure leaves mState unchanged.
            if ( mBidAdListener != null )
                mBidAdListener.onAdShowFailed(error);
        }

        @Override
        public void onAdClick() {
            if ( mBidAdListener != null )
                mBidAdListener.onAdClick();
        }

        @Override
        public void onAdClosed() {
            // The close event is not forwarded here; closeBid forwards it and then starts the next
            // auction.
            closeBid();
        }

        @Override
        public void onAdRewarded( String msg ) {
            if ( mBidAdListener != null )
                mBidAdListener.onAdRewarded(msg);
        }

        @Override
        public void onAdCompleted() {
            if ( mBidAdListener != null )
                mBidAdListener.onAdCompleted();
        }
    };

    private void closeBid() {
        // This state must be set before startGitBid runs, because it is what lets the new request
        // pass the canRequest check.
        mState =  STATE_BID_CLOSE;
        if ( mBidAdListener != null )
            mBidAdListener.onAdClosed();

        // Once the winner is dropped, load, show, root-view and lifecycle calls do nothing until
        // the next auction picks a new one.
        if ( mWinBidAdapter != null )
            mWinBidAdapter = null;

        startGitBid();
    }



    /**
     * Registers two entries and presets the test entry as winner. createC2SAuction attaches every
     * real bidder to mC2STestA and only a null bidder to mC2SControl.
     */
    private void createC2SAbTest() {
        mC2SAbTest = new BidCollection();
        mC2STestA =   new BidderKey("c2stest");
        mC2SControl = new BidderKey("c2scontrol");

        mC2SAbTest.addBid(this.mC2STestA);
        mC2SAbTest.addBid(this.mC2SControl);

        mC2SAbTest.setWinner(this.mC2STestA);
    }

    /**
     * Same arrangement as the client side: real bidders go to mS2STestA and the control entry gets
     * null.
     */
    private void createS2SAbTest() {
        mS2SAbTest = new BidCollection();
        mS2STestA =   new BidderKey("s2stest");
        mS2SControl = new BidderKey("s2scontrol");

        mS2SAbTest.addBid(this.mS2STestA);
        mS2SAbTest.addBid(this.mS2SControl);

        mS2SAbTest.setWinner(this.mS2STestA);
    }

    /**
     * These sets start empty, and this class passes them to every auction without changing them.
     */
    private void createC2SWaterfallEntries() {
        mC2SWaterfall =  new BidSet();
    }

    private void createS2SWaterfallEntries() {
        mS2SWaterfall =  new BidSet();
    }


    /**
     * Starts an auction when bidding is on and mState allows it: at start, after a timeout, a lost
     * price comparison, a failed load or a close. If mHandler is still null this method cannot
     * post, so setBidAdListener has to come first.
     */
    public void startGitBid() {
        if ( !isBidOpen ) {
            log(" startGitBid isBidOpen false ");
            return;
        }

        log(" startGitBid mState " + mState );

        boolean canRequest = false;
        if ( mState == STATE_START_BID
                || mState == STATE_GET_BID_TIMEOUT
                || mState == STATE_FAIL_PRICE
                || mState == STATE_LOAD_BID_FAIL
                || mState == STATE_BID_CLOSE ) {
            canRequest = true;
        }

        // Banners may also re-bid while an ad is showing. For example, STATE_SHOW_BID_SUCCESS (9)
        // allows a request only for "banner", while STATE_SUCCESS_BID (2) refuses it for every ad
        // type.
        if ( TextUtils.equals( AdType, "banner" ) ) {
            if ( canRequest || mState == STATE_SHOW_BID || mState == STATE_SHOW_BID_SUCCESS ) {
                canRequest = true;
            } else {
                canRequest  = false;
            }
        }
        log(" startGitBid canRequest " + canRequest );

        if ( !canRequest )
            return;

        // When an adapter that needs a token is present but its token has not arrived, the auction
        // is postponed once by 5 seconds. It then runs whether or not the token came. Setting
        // STATE_GET_BID during the wait makes a second call fail the canRequest check.
        if ( mFacebookAdapterList != null && mFacebookAdapterList.size() > 0  && mFacebookBidToken == null ||
            mTapjoyAdapter != null && mTapjoyBidToken == null ||
            mApplovinAdapter != null && mApplovinBidToken == null ) {
            log(" startGitBid delay ");
            mState = STATE_GET_BID;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gitBid();
                }
            }, 5000 );
        } else {
            gitBid();
        }
    }

    /**
     * Arms the overall bid timer and resets mTime, then starts the server side before the client
     * side. The host hears onAdBidAuction after both are launched; the results come through the
     * auction callbacks.
     */
    private void gitBid() {
        mState = STATE_GET_BID;
        startBidTimeOut();
        mTime = System.currentTimeMillis();
        if ( hasS2S )
            startBidS2S();

        if ( hasC2S )
            startBidC2S();

        if ( mBidAdListener != null )
            mBidAdListener.onAdBidAuction();

    }

    /**
     * Uses the same bidTimeOut as the overall timer, converted to milliseconds. For example,
     * bidTimeOut 3 gives the prepare step a 3000 ms limit.
     */
    private void startAuctionPrepareTimeOut() {
        isPrepareTimeOut = false;
        int timeOut = config.bidTimeOut * 1000;
        log( "startAuctionPrepareTimeOut timeOut : " + timeOut );
        mHandler.postDelayed( AuctionPrepareTimeOutRunable, timeOut );
    }

    private void cancelAuctionPrepareTimeOut() {
        mHandler.removeCallbacks( AuctionPrepareTimeOutRunable );
    }

    /**
     * When preparation outlives the limit, the server side is marked complete with no results. The
     * merge can then proceed on client results alone, or at once when there is no client side.
     */
    private Runnable AuctionPrepareTimeOutRunable = new Runnable() {
        @Override
        public void run() {
            log( "AuctionPrepareTimeOutRunable timeOut true " );
            isPrepareTimeOut = true;
            mS2SKitWaterFall = null;
            isS2SComplete = true;
            // The merge runs here only when the client side is absent or done; otherwise the
            // client callback runs it later.
            if ( !hasC2S || hasC2S && isC2SComplete ) {
                setBidAuctionBack();
                log( "Auction Completed time : " + ( System.currentTimeMillis() - mTime )/1000 );
            }
        }
    };


    /**
     * Clears the previous result and builds a fresh controller, so bidders pick up the current
     * tokens. The auction is then started on the shared waterfall set.
     */
    private void startBidC2S() {
        mC2SKitWaterFall = null;
        isC2SComplete = false;
        mC2SABAuction = createC2SAuction();
        AuctionCallback c2sCallback = new AuctionCallback() {

            @Override
            public void onAuctionCompleted( BidList adList ) {
                log( "BidC2S Auction Completed" );
                mC2SKitWaterFall = adList;
                isC2SComplete = true;
                // Whichever side finishes last performs the merge.
                if ( !hasS2S || hasS2S && isS2SComplete ) {
                    setBidAuctionBack();
                    log( "Auction Completed time : " + ( System.currentTimeMillis() - mTime )/1000 );
                }
            }

        };
        mC2SABAuction.startAuction( mC2SWaterfall, c2sCallback ) ;
    }

    /**
     * The server auction starts only after mVungleAdapter finishes preparing. The prepare timer
     * runs during that step, and a prepare that completes late is ignored.
     */
    private void startBidS2S() {
        mS2SKitWaterFall = null;
        isS2SComplete = false;
        if ( mVungleAdapter != null && mVungleAdapter.isCheck() ) {
            startAuctionPrepareTimeOut();
            VungleAdapter.PrepareListener prepareListener =  new VungleAdapter.PrepareListener() {
                @Override
                public void onPrepareSuccess() {
                    log( "mVungleAdapter onPrepareSuccess" );
                    if ( isPrepareTimeOut ) {
                        log( "mVungleAdapter isPrepareTimeOut true" );
                        return;
                    }
                    // Stops the prepare timer so it cannot wipe the server results that are about
                    // to arrive.
                    cancelAuctionPrepareTimeOut();
                    long useTime = System.currentTimeMillis() - mTime;
                    log( "mVungleAdapter prepare Complete time: " + useTime );
                    mS2SABAuction = createS2SAuction();
                    AuctionCallback s2sCallback = new AuctionCallback() {

                        @Override
                        public void onAuctionCompleted( BidList adList ) {
                            log( "BidS2S Auction Completed" );
                            mS2SKitWaterFall = adList;
                            isS2SComplete = true;
                            if ( !hasC2S || hasC2S && isC2SComplete ) {
                                setBidAuctionBack();
                                log( "Auction Completed time : " + ( System.currentTimeMillis() - mTime )/1000 );
                            }
                        }
                    };

                    // The server auction gets whatever remains of the overall budget. For example,
                    // bidTimeOut 3 and a 1200 ms prepare leave 3000 - 1200 = 1800 ms. The cast
                    // applies to bidTimeOut before the multiplication, so the arithmetic is done
                    // in long.
                    long auctionTimeOut = (long) config.bidTimeOut * 1000 - useTime;
                    log( "mVungleAdapter auctionTimeOut time: " + auctionTimeOut );

                    mS2SABAuction.startServerAuction( AppConfig.getInstance().getServerAddress(), mS2SWaterfall, s2sCallback, auctionTimeOut ) ;
                }
            };
            mVungleAdapter.prepareAuction( prepareListener );
        }
    }


    /**
     * Registers one bidder per present adapter under the test entry. An adapter that fails isCheck
     * still gets an entry, with a null bidder. Token-based bidders are built even while their
     * token is null, but they report a price request only once the token exists; the other checked
     * adapters always report one.
     */
    private AuctionController createC2SAuction() {

        final AuctionController.AuctionBuilder auctionBuilder = new AuctionController.AuctionBuilder( mC2SAbTest );
        
        if ( mFacebookAdapterList != null && mFacebookAdapterList.size() > 0 ) {

            for ( FacebookAdapter mFacebookAdapter : mFacebookAdapterList ) {
                log(" get Bid fb ");
                auctionBuilder.addBidder( mC2STestA, mFacebookAdapter.isCheck() ? mFacebookAdapter.createBidder( mFacebookBidToken ) : null );
                if ( mFacebookBidToken != null && mFacebookAdapter.isCheck() ) {
                    mFacebookAdapter.reportBidPriceRequest();
                }
            }
        }

        if ( mApplovinAdapter != null  ) {
            log(" get Bid applovin ");
            auctionBuilder.addBidder( mC2STestA, mApplovinAdapter.isCheck() ? mApplovinAdapter.createBidder( mApplovinBidToken, ctx ) : null );
            if ( mApplovinBidToken != null && mApplovinAdapter.isCheck() ) {
                mApplovinAdapter.reportBidPriceRequest();
            }
        }

        if ( mTapjoyAdapter != null  ) {
            log(" get Bid tapjoy ");
            auctionBuilder.addBidder( mC2STestA, mTapjoyAdapter.isCheck() ? mTapjoyAdapter.createBidder( mTapjoyBidToken ) : null );
            if ( mTapjoyBidToken != null && mTapjoyAdapter.isCheck() ) {
                mTapjoyAdapter.reportBidPriceRequest();
            }
        }

        if ( mChartboostAdapter != null  ) {
            log(" get Bid chartboost ");
            auctionBuilder.addBidder( mC2STestA, mChartboostAdapter.isCheck() ? mChartboostAdapter.createBidder() : null );
            if ( mChartboostAdapter.isCheck() ) {
                mChartboostAdapter.reportBidPriceRequest();
            }
        }

        if ( mIronSourceAdapter != null  ) {
            log(" get Bid ironsource ");
            auctionBuilder.addBidder( mC2STestA, mIronSourceAdapter.isCheck() ? mIronSourceAdapter.createBidder( false ) : null );
            if ( mIronSourceAdapter.isCheck() ) {
                mIronSourceAdapter.reportBidPriceRequest();
            }
        }


        if ( mMintegralAdapter != null  ) {
            log(" get Bid mintegral ");
            auctionBuilder.addBidder( mC2STestA, mMintegralAdapter.isCheck() ? mMintegralAdapter.createBidder() : null );
            if ( mMintegralAdapter.isCheck() ) {
                mMintegralAdapter.reportBidPriceRequest();
            }
        }


        if ( mPangleAdapter != null  ) {
            log(" get Bid pangle ");
            auctionBuilder.addBidder( mC2STestA, mPangleAdapter.isCheck() ? mPangleAdapter.createBidder() : null );
            if ( mPangleAdapter.isCheck() ) {
                mPangleAdapter.reportBidPriceRequest();
            }
        }

        if ( mInmobiAdapter != null  ) {
            log(" get Bid inmobi ");
            auctionBuilder.addBidder( mC2STestA, mInmobiAdapter.isCheck() ? mInmobiAdapter.createBidder() : null );
            if ( mInmobiAdapter.isCheck() ) {
                mInmobiAdapter.reportBidPriceRequest();
            }
        }

        if ( mHybidAdapter != null  ) {
            log(" get Bid hybid ");
            auctionBuilder.addBidder( mC2STestA, mHybidAdapter.isCheck() ? mHybidAdapter.createBidder() : null );
            if ( mHybidAdapter.isCheck() ) {
                mHybidAdapter.reportBidPriceRequest();
            }
        }

        if ( mMaxAdapter != null  ) {
            log(" get Bid max ");
            auctionBuilder.addBidder( mC2STestA, mMaxAdapter.isCheck() ? mMaxAdapter.createBidder() : null );
            if ( mMaxAdapter.isCheck() ) {
                mMaxAdapter.reportBidPriceRequest();
            }
        }

        if ( mAmazonAdapter != null  ) {
            log(" get Bid amazon ");
            auctionBuilder.addBidder( mC2STestA, mAmazonAdapter.isCheck() ? mAmazonAdapter.createBidder() : null );
            if ( mAmazonAdapter.isCheck() ) {
                mAmazonAdapter.reportBidPriceRequest();
            }
        }
        // The control entry gets only a null bidder.
        auctionBuilder.addBidder( mC2SControl, null );
        return auctionBuilder.build();
    }

    private AuctionController createS2SAuction() {
        final AuctionController.AuctionBuilder auctionBuilder = new AuctionController.AuctionBuilder( mS2SAbTest );

        // Mirrors the client side with the single server-side adapter, and adds the null control
        // entry last.
        if ( mVungleAdapter != null ) {
            log(" get Bid vungle ");
            auctionBuilder.addBidder( mS2STestA, mVungleAdapter.isCheck() ? mVungleAdapter.createBidder() : null );
            if ( mVungleAdapter != null && mVungleAdapter.isCheck() ) {
                mVungleAdapter.reportBidPriceRequest();
            }
        }

        auctionBuilder.addBidder( mS2SControl, null );
        return auctionBuilder.build();
    }

    /**
     * Fires after bidTimeOut seconds unless setBidWinAdapter cancels it first. It only sets mState
     * and does not stop the auctions. When no bid wins, this timer is what eventually moves mState
     * out of STATE_GET_BID so that startGitBid can bid again.
     */
    private void startBidTimeOut() {
        int timeOut = config.bidTimeOut * 1000;
        log( "startBidTimeOut timeOut : " + timeOut );
        mHandler.postDelayed( getBidTimeOutRunable, timeOut );
    }

    private void cancelTimeOut() {
        mHandler.removeCallbacks( getBidTimeOutRunable );
    }

    private Runnable getBidTimeOutRunable = new Runnable() {
        @Override
        public void run() {
            log( "getBidTimeOutRunable timeOut true " );
            mState = STATE_GET_BID_TIMEOUT;
        }
    };


    /**
     * Each token stays null until its source reports. While a needed token is null, startGitBid
     * delays and createC2SAuction skips price reporting.
     */
    private String mFacebookBidToken;
    private String mApplovinBidToken;
    private String mTapjoyBidToken;

    /**
     * applovinToken is stored as the AppLovin token and facebookToken as the Facebook token.
     */
    BidTokenListener bidTokenListener = new BidTokenListener() {
        @Override
        public void onBidTokenReady( String applovinToken, String facebookToken ) {
            log(" onBidTokenReady ");
            mApplovinBidToken = applovinToken;
            mFacebookBidToken = facebookToken;
        }
    };

    /**
     * If the connect fails, the Tapjoy token stays null. Every later auction with mTapjoyAdapter
     * present then waits the 5-second delay first.
     */
    TJConnectListener connectListener = new TJConnectListener() {
        @Override
        public void onConnectSuccess() {
            log( "Tapjoy connect success" );
            mTapjoyBidToken = Tapjoy.getUserToken();
        }

        @Override
        public void onConnectFailure() {
            log(" onConnectFailure ");
        }
    };


    /**
     * Merges both sides' results into one BidSet and reports each result's outcome to its adapter.
     * The winner is the first above-floor bid in the order bidSet.entries() yields, which does not
     * depend on its price. A side whose list is not a BidSet contributes nothing.
     */
    private void setBidAuctionBack() {
        log(" setBidAuctionBack ");
        count = 0;
        // Reset on every merge so that a previous winner's price or result cannot carry over.
        bidWonPrice = -1;
        BaseAdapter bidAdapter = null;
        mSuccessBid = null;
        BidSet bidSet = new BidSet();

        if ( mC2SKitWaterFall != null && mC2SKitWaterFall instanceof BidSet ) {
            for ( BidResult bidResult : mC2SKitWaterFall.entries() ) {
                bidSet.addResult( bidResult );
            }
        }

        if ( mS2SKitWaterFall != null && mS2SKitWaterFall instanceof BidSet ) {
            for ( BidResult bidResult : mS2SKitWaterFall.entries() ) {
                bidSet.addResult( bidResult );
            }
        }

        for ( BidResult bidResult : bidSet.entries() ) {
            Bid bid = bidResult.getAd();
            String priceError = bidResult.getError();
            BaseAdapter adapter = getBidAdapter( bidResult );

            // A result whose bidder name maps to no adapter is skipped and nothing is reported for
            // it.
            if ( adapter == null ) {
                log(" get adapter form entryName fail ");
                continue;
            }
            // A result counts as a bid only when it has an ad and an empty error. Anything else is
            // reported as a failure, with a code from getPriceError. A bid below its floor is
            // still reported as a successful request but cannot win.
            if ( bid != null && TextUtils.isEmpty( priceError ) ) {
                log(" reportBidPriceRequestSuccess : " );
                adapter.reportBidPriceRequestSuccess();
                log("getCurrency : " + bid.getCurrency());
                log("getPlacementId : " + bid.getPlacementId());
                log("getPrice : " + bid.getPrice());
                log("bidPrice invalid : " + bid.isHigherFloorPrice());
                if ( bid.isHigherFloorPrice() ) {
                    count++;
                    // Only the first above-floor bid sets the price, result and adapter; later
                    // ones just raise count. For example, above-floor bids A at 100000 then B at
                    // 300000 give count 2, and A wins.
                    if ( count == 1 ) {
                        bidWonPrice = bid.getPrice();
                        if ( mSuccessBid == null ) {
                            mSuccessBid = bidResult;
                        }

                        if ( bidAdapter == null ) {
                            bidAdapter = adapter;
                        }

                    }
                }
            } else {
                log(" reportBidPriceRequestFail priceError : " + priceError);
                adapter.reportBidPriceRequestFail(getPriceError( priceError ));
            }
        }
        log("bidWonPrice: " + bidWonPrice );

        // A winning adapter is notified, the bid timer is cancelled, mState becomes
        // STATE_SUCCESS_BID and the host receives the winning platform id.
        if ( bidAdapter != null ) {
            setBidWinAdapter(bidAdapter);
        }

        // With no winner the host receives onAdBidPrice(0), and mState is left as it was.
        if ( mSuccessBid == null ) {
            if ( mBidAdListener != null )
                mBidAdListener.onAdBidPrice( 0 );
        }
    }

    /**
     * Maps bidder error strings to codes: timeout gives 1, nobid 2, invalidrequest 3 and
     * unknownerror 9. Any other string, including null, gives 0.
     */
    private String getPriceError( String error ) {
        String priceError = String.valueOf( 0 );

        if ( TextUtils.equals( error, TIME_OUT ) ) {
            priceError = String.valueOf( 1 );
        } else if ( TextUtils.equals( error, NO_BID ) ) {
            priceError = String.valueOf( 2 );
        } else if ( TextUtils.equals( error, INVALID_REQUEST ) ) {
            priceError = String.valueOf( 3 );
        } else if ( TextUtils.equals( error, UNKNOWN_ERROR ) ) {
            priceError = String.valueOf( 9 );
        }
        return priceError;
    }
    /**
     * Matches the bidder name against fixed names. For the two Facebook names, the ad's platformId
     * picks the adapter from the list. A name that matches nothing gives null.
     */
    private BaseAdapter getBidAdapter( BidResult bidResult ) {

        String entryName = bidResult.getBidderName();
        log(" getBidAdapter entryName : " + entryName );
        BaseAdapter bidAdapter = null;
        if ( "APPLOVIN_BIDDER".equals( entryName ) ) {
            bidAdapter = mApplovinAdapter;
        } else if ( "FACEBOOK_BIDDER".equals( entryName ) ||  "FACEBOOK_NATIVE_BANNER_BIDDER".equals( entryName )) {
            FacebookBid facebookBid = (FacebookBid) bidResult.getAd();
            int platformId = facebookBid.getPlatformId();
            log(" getBidAdapter facebookBid platformId : " + platformId );
            for ( FacebookAdapter mFacebookAdapter : mFacebookAdapterList ) {
                if ( mFacebookAdapter.getAdPlatId() == platformId ) {
                    bidAdapter = mFacebookAdapter;
                    break;
                }
            }
        } else if ( "TAPJOY_BIDDER".equals( entryName ) ) {
            bidAdapter = mTapjoyAdapter;
        } else if ( "CHARTBOOST_BIDDER".equals( entryName ) ) {
            bidAdapter = mChartboostAdapter;
        } else if ( "IRONSOURCE_BIDDER".equals( entryName ) ) {
            bidAdapter = mIronSourceAdapter;
        } else if ( "MINTEGRAL_BIDDER".equals( entryName ) ) {
            bidAdapter = mMintegralAdapter;
        } else if ( "PANGLE_BIDDER".equals( entryName ) ) {
            bidAdapter = mPangleAdapter;
        } else if ( "INMOBI_BIDDER".equals( entryName ) ) {
            bidAdapter = mInmobiAdapter;
        } else if ( "HYBID_BIDDER".equals( entryName ) ) {
            bidAdapter = mHybidAdapter;
        }else if ( "MAX_BIDDER".equals( entryName ) ) {
            bidAdapter = mMaxAdapter;
        }else if ( "AMAZON_BIDDER".equals( entryName ) ) {
            bidAdapter = mAmazonAdapter;
        } else if ( "VUNGLE_BIDDER".equals( entryName ) ) {
            bidAdapter = mVungleAdapter;
        }
        return bidAdapter;
    }

    private void setBidWinAdapter( BaseAdapter bidAdapter ) {
        bidAdapter.reportBidPriceHigh();
        mWinBidAdapter = bidAdapter;
        log( " setWinAdapter bidAdapter : " + bidAdapter );
        cancelTimeOut();
        mState = STATE_SUCCESS_BID;

        if ( mBidAdListener != null )
            mBidAdListener.onAdBidPrice( mWinBidAdapter.getAdPlatId() );
    }

    /**
     * Sends the waterfall price that isBidWon held back, then resets it to 0 so that it is
     * reported at most once.
     */
    public void notifyBeforeWinner() {

        if ( !isBidOpen ) {
            log(" notifyBeforeWinner isBidOpen false ");
            return;
        }

        log(" notifyBeforeWinner beforeWinPrice " + beforeWinPrice );
        if ( beforeWinPrice != 0 ) {
            notifyDisplayWinner( beforeWinPrice );
            beforeWinPrice = 0;
        }
    }

    /**
     * Sets STATE_LOAD_BID even when there is no winning bid, in which case nothing is loaded. The
     * load result returns through controllerBidAdListener.
     */
    public void loadBid() {
        mState = STATE_LOAD_BID;
        if ( mSuccessBid == null )
            return;

        Bid bid  = mSuccessBid.getAd();
        if ( mWinBidAdapter != null )
            mWinBidAdapter.loadAd( bid );
    }

    public boolean isBidWonFailed() {
        return mState == STATE_FAIL_PRICE;
    }

    public boolean isSuccessBid() {
        return mState == STATE_SUCCESS_BID;
    }

    /**
     * Returns true while bidding is off. It also returns true during an auction, after a bid wins
     * but before the price check, and after a lost price, a failed load or a close. It returns
     * false at start, after a won price check, and while loading, loaded or showing.
     */
    public boolean isNotReady() {
        if ( !isBidOpen ) {
            return true;
        }
        return  ( mState == STATE_GET_BID ||
                mState == STATE_GET_BID_TIMEOUT ||
                mState == STATE_SUCCESS_BID ||
                mState == STATE_FAIL_PRICE ||
                mState == STATE_LOAD_BID_FAIL ||
                mState == STATE_BID_CLOSE );
    }

    /**
     * Compares the winning bid with the waterfall's best price and records both, plus the losing
     * platform, in priceMap. It acts only in STATE_SUCCESS_BID or STATE_FAIL_PRICE, so it can be
     * asked again after a loss. A timed-out auction resets the map to zero prices and platform -1.
     */
    public boolean isBidWon( double waterfallPrice, int losePlatId, boolean displayImmediately ) {

        if ( mState == STATE_GET_BID_TIMEOUT ) {
            log(" isBidWon bid time out : ");
            priceMap.put( "winPrice", String.valueOf( 0 ) );
            priceMap.put( "losePrice", String.valueOf( 0 ) );
            priceMap.put( "losePlat", String.valueOf( -1 ) );
            return false;
        }

        if ( mState != STATE_SUCCESS_BID && mState != STATE_FAIL_PRICE ) {
            return false;
        }

        // A missing config or winning bid counts as a loss and leaves priceMap untouched.
        if ( config == null || mSuccessBid == null ) {
            mState = STATE_FAIL_PRICE;
            return false;
        }

        // bid prices are reported scaled by 100000
        double testWonPrice = bidWonPrice / 100000;

        log( " isWaterfallWon waterfallPrice : " + waterfallPrice );
        log( " isWaterfallWon testWonPrice : " + testWonPrice );

        // Ties go to the bid. For example, bidWonPrice 250000 gives testWonPrice 2.5, so a
        // waterfall price of 2.4 or 2.5 loses to the bid and 2.6 beats it.
        if ( waterfallPrice <= testWonPrice ) {
            log(" isBidWon bid Win : ");
            mState = STATE_SUCCESS_PRICE;

            // Locale.US is used so the decimal separator is always a dot. Each price is written
            // with 8 decimals, so 2.5 becomes "2.50000000".
            priceMap.put( "winPrice", String.format( Locale.US,"%.8f", testWonPrice ) );
            priceMap.put( "losePrice", String.format( Locale.US,"%.8f", waterfallPrice ) );
            priceMap.put( "losePlat", String.valueOf( losePlatId ) );

            if ( mWinBidAdapter != null )
                mWinBidAdapter.setWinMap( priceMap );
            beforeWinPrice = 0;

            // Reports the bid as the displayed winner to each auction controller. beforeWinPrice
            // was just cleared, so no stale waterfall price can follow.
            notifyDisplayWinner(  );
            return true;
        }

        log(" isBidWon waterfall Win : ");
        mState = STATE_FAIL_PRICE;
        priceMap.put( "winPrice", String.format( Locale.US, "%.8f", waterfallPrice ) );
        priceMap.put( "losePrice", String.format( Locale.US,"%.8f", testWonPrice ) );
        // When the waterfall wins, the losing platform is the winning bid's adapter.
        priceMap.put( "losePlat", String.valueOf( mWinBidAdapter.getAdPlatId() ) );
        // when the flag is set, the waterfall winner is reported later by notifyBeforeWinner()
        if ( !displayImmediately ) {
            notifyDisplayWinner( waterfallPrice );
        } else {
            beforeWinPrice = waterfallPrice;
        }
        return false;
    }

    /**
     * A single map shared by isBidWon, getDefaultPriceMap and getWinPriceMap. Each call overwrites
     * it, and both getters return this same instance rather than a copy.
     */
    HashMap<String, String> priceMap = new HashMap<>();

    /**
     * Prices here use String.valueOf rather than fixed decimals, so 1.5 becomes "1.5". When
     * bidding is off, the map is returned as it stands.
     */
    public HashMap<String, String> getDefaultPriceMap( double waterfallPrice ) {
        if ( isBidOpen ) {
            priceMap.put("winPrice", String.valueOf(waterfallPrice));
            priceMap.put("losePrice", String.valueOf(0));
            priceMap.put("losePlat", String.valueOf(-1));
        }
        return priceMap;
    }



    public HashMap<String, String> getWinPriceMap() {

        return priceMap;
    }

    public boolean isBidShow() {
        return mState == STATE_SHOW_BID_SUCCESS;
    }

    /**
     * Sets STATE_SHOW_BID before showing; onAdShow later moves the state to
     * STATE_SHOW_BID_SUCCESS.
     */
    public void showBid() {
        mState = STATE_SHOW_BID;
        if ( mWinBidAdapter != null )
            mWinBidAdapter.showAd();
    }

    public boolean isCachedAd() {
        return mState == STATE_LOAD_BID_SUCCESS;
    }


    public void onPause() {
        if ( mWinBidAdapter != null )
            mWinBidAdapter.onPause();
    }

    public void onResume() {
        if ( mWinBidAdapter != null )
            mWinBidAdapter.onResume();
    }


    /**
     * Runs 60 seconds after onAdRequest if no load result has arrived. It marks the load failed,
     * calls setLoadBack on the winner and tells the host, and STATE_LOAD_BID_FAIL lets startGitBid
     * run again.
     */
    private Runnable loadBidTimeOutRunable = new Runnable() {
        @Override
        public void run() {
            log( "loadBidTimeOutRunable timeOut true " );
            mState = STATE_LOAD_BID_FAIL;
            if ( mWinBidAdapter != null )
                mWinBidAdapter.setLoadBack();
            if ( mBidAdListener != null )
                mBidAdListener.onAdLoadFailed();
        }
    };

    private void setLoadBidTimeOut() {
        mHandler.postDelayed( loadBidTimeOutRunable, 60000 );
    }

    private void cancelLoadBidTimeOut() {
        mHandler.removeCallbacks( loadBidTimeOutRunable );
    }

    private void log( String msg ) {
        AdLog.LogDByDebug( logTag + "-" + AdType + "-" + msg );
    }

    /**
     * Passes the winning result to each auction controller that has been built. isBidWon calls
     * this after a bid win.
     */
    public void notifyDisplayWinner() {
        if ( mC2SABAuction != null )
            mC2SABAuction.notifyDisplayWinner( mSuccessBid );

        if ( mS2SABAuction != null )
            mS2SABAuction.notifyDisplayWinner( mSuccessBid );
    }

    /**
     * Wraps the waterfall price in a Bid named "waterfall" and reports it as the displayed winner
     * to each auction controller that has been built. The price is scaled up by 100000 into bid
     * units, so 2.5 becomes 250000. This Bid never reports being above its floor.
     */
    public void notifyDisplayWinner( double waterfallPrice ) {

        Bid waterfallBid = new Bid() {
            @Override
            public String getBidderName() {
                return "waterfall";
            }

            @Override
            public String getPlacementId() {
                return null;
            }

            @Override
            public String getPayload() {
                return null;
            }

            @Override
            public double getPrice() {
                return waterfallPrice * 100000;
            }

            @Override
            public String getCurrency() {
                return null;
            }

            @Override
            public boolean isHigherFloorPrice() {
                return false;
            }
        };

        RankedBid rankedBid =  new RankedBid( waterfallBid, waterfallBid.getPrice(), waterfallBid.getBidderName() );

        if ( mC2SABAuction != null )
            mC2SABAuction.notifyDisplayWinner( rankedBid );

        if ( mS2SABAuction != null )
            mS2SABAuction.notifyDisplayWinner( rankedBid );
    }


    /**
     * Returns the current winning adapter. It is null before any win and after a close.
     */
    public AdsAdapter getBidAdapter() {
        return mWinBidAdapter;
    }
}
