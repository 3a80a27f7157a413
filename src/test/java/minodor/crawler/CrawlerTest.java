/*
 * Tests Crawler once through a whole crawl and otherwise by calling its hooks directly. The
 * whole-crawl test serves five fixed pages from an HttpServer on loopback and runs
 * MainController.main, which blocks until the crawl ends. It then checks which files were saved
 * and which paths were requested. The other tests first fill the shared MainController.infoSet
 * singleton through settings, then call shouldVisit or visit on a new Crawler, so each test
 * overwrites whatever settings the previous one left.
 */
package minodor.crawler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import edu.uci.ics.crawler4j.crawler.Page;
import edu.uci.ics.crawler4j.parser.HtmlParseData;
import edu.uci.ics.crawler4j.url.WebURL;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CrawlerTest {

	/**
	 * Gives each test a fresh storage folder that is deleted afterwards, so saved files never
	 * carry over between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	@Test
	public void mainSavesOnlyPagesUnderTheSavedPart() throws Exception {
		Map<String, String> pages = Map.of(
				"/site/index.html", "<html><body><a href=\"docs/a.html\">A</a> <a href=\"docs/b.html\">B</a>"
						+ " <a href=\"other/c.html\">C</a> <a href=\"docs/style.css\">S</a></body></html>",
				"/site/docs/a.html", "<html><body>Page A</body></html>",
				"/site/docs/b.html", "<html><body>Page B</body></html>",
				"/site/other/c.html", "<html><body>Page C</body></html>",
				"/site/docs/style.css", "body {}");
		// The handler adds paths from the server's thread and the test reads them after the crawl,
		// so the set is synchronized.
		Set<String> requested = Collections.synchronizedSet(new HashSet<String>());
		// Port 0 lets the system pick a free port, which is read back through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			requested.add(path);
			byte[] body = pages.getOrDefault(path, "missing").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", path.endsWith(".css") ? "text/css" : "text/html; charset=UTF-8");
			// Unknown paths get a 404 with the body "missing".
			exchange.sendResponseHeaders(pages.containsKey(path) ? 200 : 404, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			// The header is the server root, savedWith is /docs/, and the single prefix is the
			// site folder.
			MainController.main(new String[] {folder.getRoot() + "/", base + "site/index.html", base, "/docs/", base + "site/"});
		} finally {
			server.stop(0);
		}
		
		// The test expects the folder to be named from the start URL's part after the header,
		// site/index.html, with the slash written as an underscore.
		File dir = new File(folder.getRoot(), "site_index.html");
		// list returns null if the folder was never made, so the sort then fails the test.
		String[] saved = dir.list();
		Arrays.sort(saved);
		// index.html and c.html lie outside /docs/, and style.css is filtered out, leaving two
		// files.
		assertArrayEquals(new String[] {"a.html", "b.html"}, saved);
		assertTrue(read(new File(dir, "b.html")).contains("Page B"));
		// c.html was fetched though not saved, so following a link and saving a page are separate
		// choices.
		assertTrue(requested.contains("/site/other/c.html"));
		// The stylesheet is never requested, so the extension filter acts before anything is
		// fetched.
		assertFalse(requested.contains("/site/docs/style.css"));
	}
	
	@Test
	public void shouldVisitOnlyUnfilteredUrlsUnderAPrefix() {
		settings("http://127.0.0.1/x/", "http://127.0.0.1/y/");
		Crawler crawler = new Crawler();
		assertTrue(crawler.shouldVisit(url("http://127.0.0.1/x/page.html")));
		// /Y/ still matches the prefix /y/, so the prefix check ignores case.
		assertTrue(crawler.shouldVisit(url("http://127.0.0.1/Y/page")));
		assertFalse(crawler.shouldVisit(url("http://127.0.0.1/z/page.html")));
		for(String file : new String[] {"style.css", "photo.jpg", "PHOTO.JPG", "all.zip"})
			assertFalse(file, crawler.shouldVisit(url("http://127.0.0.1/x/" + file)));
	}
	
	@Test
	public void visitSkipsPagesOutsideTheSavedPartAndExistingFiles() throws Exception {
		settings("http://127.0.0.1/");
		Crawler crawler = new Crawler();
		File dir = new File(folder.getRoot(), "site_index.html");
		
		// c.html is outside /docs/, so no folder is created.
		crawler.visit(page("http://127.0.0.1/other/c.html"));
		assertFalse(dir.exists());
		
		dir.mkdirs();
		File file = new File(dir, "a.html");
		Files.write(file.toPath(), "old".getBytes(StandardCharsets.UTF_8));
		// The file already exists, and the test expects its old content to survive.
		crawler.visit(page("http://127.0.0.1/docs/a.html"));
		assertEquals("old", read(file));
	}
	
	@Test
	public void visitNamesFilesFromThePartsAfterHeaderAndSavedWith() throws Exception {
		settings("http://127.0.0.1/");
		// With the header equal to the start URL, the folder part is empty, so files land directly
		// in the storage root.
		MainController.infoSet.INSTANCE.header = MainController.infoSet.INSTANCE.startUrl;
		MainController.infoSet.INSTANCE.savedWith = "?id=";
		Crawler crawler = new Crawler();
		crawler.visit(page("http://127.0.0.1/list?id=7"));
		// An empty part after savedWith falls back to the name index.html.
		crawler.visit(page("http://127.0.0.1/list?id="));
		assertTrue(new File(folder.getRoot(), "7").exists());
		assertTrue(new File(folder.getRoot(), "index.html").exists());
	}
	
	//Sets the settings Crawler reads, as main would for a crawl of http://127.0.0.1/site/index.html
	private void settings(String... startWith) {
		MainController.infoSet.INSTANCE.crawlStorageFolder = folder.getRoot() + "/";
		MainController.infoSet.INSTANCE.startUrl = "http://127.0.0.1/site/index.html";
		MainController.infoSet.INSTANCE.header = "http://127.0.0.1/";
		MainController.infoSet.INSTANCE.savedWith = "/docs/";
		MainController.infoSet.INSTANCE.startWith = startWith;
	}
	
	private static WebURL url(String address) {
		WebURL url = new WebURL();
		url.setURL(address);
		return url;
	}
	
	private static Page page(String address) {
		Page page = new Page(url(address));
		HtmlParseData data = new HtmlParseData();
		// Every page carries this same body, so only the file names and the checks above tell the
		// visits apart.
		data.setHtml("<html><body>new</body></html>");
		page.setParseData(data);
		return page;
	}
	
	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
