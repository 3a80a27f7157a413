package minodor.crawler;

import edu.uci.ics.crawler4j.crawler.CrawlConfig;
import edu.uci.ics.crawler4j.crawler.CrawlController;
import edu.uci.ics.crawler4j.fetcher.PageFetcher;
import edu.uci.ics.crawler4j.robotstxt.RobotstxtConfig;
import edu.uci.ics.crawler4j.robotstxt.RobotstxtServer;

import java.util.Arrays;

/**
 * The program's start: reads the settings from the command line and runs the Crawler on them.
 */
public class MainController {

	/**
	 * The settings that Crawler reads while it crawls.
	 */
	public enum infoSet {
		/**
		 * One shared instance holds the settings, so every crawler thread reads the same values;
		 * they are plain fields and must be set before the crawl starts.
		 */
		INSTANCE;
		
		public String crawlStorageFolder;
		public String startUrl;
		public String header;
		public String savedWith;
		public String[] startWith;
	}
	
	//Number of crawler threads
	private final static int NUMBER_OF_CRAWLERS = 2;
	
	public static void main(String[] args) throws Exception {
		//Every setting is needed, with at least one prefix
		if(args.length < 5) {
			System.out.println("Usage: MainController crawlStorageFolder startUrl header savedWith startWith...");
			return;
		}
		
		infoSet.INSTANCE.crawlStorageFolder = args[0];
		infoSet.INSTANCE.startUrl = args[1];
		infoSet.INSTANCE.header = args[2];
		infoSet.INSTANCE.savedWith = args[3];
		// Every argument from the fifth on is a prefix: six arguments give two prefixes, five give
		// one.
		infoSet.INSTANCE.startWith = Arrays.copyOfRange(args, 4, args.length);
		
		CrawlConfig config = new CrawlConfig();
		config.setCrawlStorageFolder(infoSet.INSTANCE.crawlStorageFolder);
		
		PageFetcher pageFetcher = new PageFetcher(config);
		RobotstxtServer robotstxtServer = new RobotstxtServer(new RobotstxtConfig(), pageFetcher);
		CrawlController controller = new CrawlController(config, pageFetcher, robotstxtServer);
		
		// The start address is the only seed; other pages are reached through its links.
		controller.addSeed(infoSet.INSTANCE.startUrl);
		//Blocks until the crawl is done
		controller.start(Crawler.class, NUMBER_OF_CRAWLERS);
	}
}
