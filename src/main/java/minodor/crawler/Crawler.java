package minodor.crawler;

import edu.uci.ics.crawler4j.crawler.Page;
import edu.uci.ics.crawler4j.crawler.WebCrawler;
import edu.uci.ics.crawler4j.parser.HtmlParseData;
import edu.uci.ics.crawler4j.url.WebURL;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.regex.Pattern;

/**
 * Saves the HTML of chosen pages, using the settings in MainController.infoSet.INSTANCE.
 */
public class Crawler extends WebCrawler {

    /**
     * URLs ending in these style, script, media or archive extensions are never visited.
     */
    private final static Pattern FILTERS = Pattern.compile(".*(\\.(css|js|bmp|gif|jpe?g" 
    																								+ "|png|tiff?|mid|mp2|mp3|mp4"
                                                    + "|wav|avi|mov|mpeg|ram|m4v|pdf" 
                                                    + "|rm|smil|wmv|swf|wma|zip|rar|gz))$");

    /**
     * You should implement this function to specify whether
     * the given url should be crawled or not (based on your
     * crawling logic).
     */
    public boolean shouldVisit(WebURL url) {
        synchronized(this) {
        	// Lowercased before matching, so the startWith prefixes must be lowercase to match.
        	String href = url.getURL().toLowerCase();
        	boolean shouldVisit = false;

        // Visits the URL if it begins with any one of the prefixes and is not a filtered file
        // type.
        for(int i=0; i < MainController.infoSet.INSTANCE.startWith.length; i++) {     	
	        	//If the regex pattern *FILTERS doesnt matches and the href begins with the current string on startWith 
	        	//all the expression will returns true    	
	        	shouldVisit |= (!FILTERS.matcher(href).matches() 
	                    && href.startsWith(MainController.infoSet.INSTANCE.startWith[i]));
  	    }
      return shouldVisit;
        }

    }

    /**
     * This function is called when a page is fetched and ready
     * to be processed by your program.
     */
    public void visit(Page page) {    
        String url = page.getWebURL().getURL();
        // Only HTML pages whose URL contains savedWith are written to disk.
        if((url.contains(MainController.infoSet.INSTANCE.savedWith)) 
        		&& page.getParseData() instanceof HtmlParseData)  {

        	 	FileWriter fw = null;           
             try {
            	 //The storage folder plus domain
            	 String[] dirNameSplit = MainController.infoSet.INSTANCE.startUrl.split(Pattern.quote(MainController.infoSet.INSTANCE.header), 2);
            	 // The folder name is the part of startUrl after header, with '/', '?', '&' and
            	 // '|' turned into '_'; with nothing after header, pages go in crawlStorageFolder itself.
            	 File dir = new File(MainController.infoSet.INSTANCE.crawlStorageFolder + dirNameSplit[1].replaceAll("[/|?|&]", "_"));
            	 
            	 if(!dir.exists())
            		 dir.mkdirs();
            	 
            	 //Fetched url, named by its part after savedWith, or index.html when nothing follows it
            	 String fileName = url.split(Pattern.quote(MainController.infoSet.INSTANCE.savedWith), 2)[1].replaceAll("[/|?|&]", "_");
            	 File file = new File(dir, fileName.isEmpty() ? "index.html" : fileName);
            	 
            	 // A page whose file is already there is not written again.
            	 if(file.exists())
            		 return;
            	 
            	 				
        	     fw = new FileWriter(file, true);
                 HtmlParseData htmlParseData = (HtmlParseData) page.getParseData();
                 //Get the stricly code
                 String html = htmlParseData.getHtml();
                 fw.write(html);
                 fw.flush();
             } catch (IOException e) {
                 e.printStackTrace();
             } catch (Exception e) { e.printStackTrace(); }
             finally {
               	if(fw != null)
						try { fw.close(); } catch (IOException e) {
							e.printStackTrace();
						}
           	  // Printed in finally, so it also appears when the write failed or the file was
           	  // skipped.
           	  System.out.println("SAVED URL: " + url);
            }
        }
    }
}
