/*
 * Scrapes the profiles of 101 participants from one wiki page and saves them as a JSON array on
 * disk. main takes the page URL from the first argument, or a fixed default when none is given.
 * collectPostsFromPage turns each profile table into one JSON object, built by hand in a
 * StringBuffer, and storePosts writes that buffer to data.json. A fetch or parse failure is
 * printed by main and nothing is written.
 */
package main;

import java.io.File;
import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import util.file.FileIOManager;

public class CollectKINPosts {

	public static final String KIN_POST_REL_ATTR_VALUE = "_blank";
	public static final String KIN_TITLE_CLASS = "_endTitleText";
	public static final String KIN_TEXT_CLASS = "_endContentsText";
	public static final String KIN_RECOM_AREA_CLASS = "recom_q";
	public static final String KIN_POST_NAME_POSTFIX = ".json";
	
	/**
	 * This path is relative, so the output directory is created under the process's working
	 * directory.
	 */
	private static final String KIN_ROOT_DIR_PATH = "namuwiki";
	private static final String KIN_POST_NAME_PREFIX = "data";
	
	public static void main(String[] args) {

		String namuURL = args.length > 0 ? args[0] : "https://namu.wiki/w/%ED%94%84%EB%A1%9C%EB%93%80%EC%8A%A4%20101/%EC%B0%B8%EA%B0%80%EC%9E%90";
		try {
			StringBuffer result = collectPostsFromPage(namuURL);
			storePosts(result);
			
			// Pauses five seconds after the file has been written, before main returns.
			Thread.sleep(5000);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	private static void storePosts(StringBuffer result) throws IOException {
		File pageDir = new File(CollectKINPosts.KIN_ROOT_DIR_PATH);
		if (!pageDir.exists()) {
			// mkdirs also creates any missing parent directories, and its boolean result is
			// ignored.
			pageDir.mkdirs();
		}
		File postFile = new File(pageDir.getAbsolutePath() + File.separator + KIN_POST_NAME_PREFIX + KIN_POST_NAME_POSTFIX);
		FileIOManager.writeContent(postFile, result.toString());
	}
	
	private static StringBuffer collectPostsFromPage(String namuURL) throws IOException {
		// The request sends "Mozilla" as its User-Agent header, and get() throws IOException if
		// the page cannot be fetched.
		Document doc = Jsoup.connect(namuURL).userAgent("Mozilla").get();
		StringBuffer result = new StringBuffer();
		result.append("[");
	   	int i = 0;
	   	
	   	// This fixed count sets both how many tables are read and where the last object's trailing
	   	// comma is left out.
	   	final int idolnum = 101;
	   	
	    // The first 101 table elements in document order are taken as profiles. A page with fewer
	    // tables throws IndexOutOfBoundsException, which main catches, so no file is produced.
	    for (i = 0; i < idolnum; i++) {
	    	// each participant has its own profile table; value cells are the second child of each row
			Element content = doc.getElementsByTag("table").get(i);
			Elements trs = content.getElementsByTag("tr");
			// Row 0 supplies the catchphrase, with the text of every span under a strong element
			// joined by spaces.
			String ecatchphrase = trs.get(0).select("strong > span").text();
			// On Elements, jsoup's attr returns the src of the first img that has one, or an empty
			// string if none does.
			String eimgurl = content.getElementsByTag("img").attr("src");
			// Row 1 is never read. Rows 2 to 10 map, in order, to name, company, age, height,
			// weight, period, hobby, talent and comment.
			String ename = trs.get(2).child(1).text();
			// The href is kept exactly as written in the page, without being resolved to an
			// absolute URL.
			String enameurl = content.getElementsByTag("a").get(0).attr("href");
			String ecompany = trs.get(3).child(1).text();
			String eage = trs.get(4).child(1).text();
			String eheight = trs.get(5).child(1).text();
			String eweight = trs.get(6).child(1).text();
			String eperiod = trs.get(7).child(1).text();
			String ehobby = trs.get(8).child(1).text();
			String etalent = trs.get(9).child(1).text();
			String ecomment = trs.get(10).child(1).text();

		    result.append("{");
		    result.append("\n");

		    //catchphrase
		    result.append("\"catchphrase\": ");		    
		    result.append("\"");
		    result.append(ecatchphrase);
		    result.append("\"");
		    result.append(",\n");
		      
		    //imgurl
		    result.append("\"imgurl\": ");		    
		    result.append("\"");
		    result.append(eimgurl);
		    result.append("\"");
		    result.append(",\n");
		    
		    //name
		    result.append("\"name\": ");		    
		    result.append("\"");
		    result.append(ename);
		    result.append("\"");
		    result.append(",\n");
		    
		    result.append("\"nameurl\": ");		    
		    result.append("\"");
		    result.append(enameurl);
		    result.append("\"");
		    result.append(",\n");
		    
		    //company
		    result.append("\"company\": ");		    
		    result.append("\"");
		    result.append(ecompany);
		    result.append("\"");
		    result.append(",\n");
		    
			//age
		    result.append("\"age\": ");		    
		    result.append("\"");
		    result.append(eage);
		    result.append("\"");
		    result.append(",\n");
	    
			//height
		    result.append("\"height\": ");		    
		    result.append("\"");
		    result.append(eheight);
		    result.append("\"");
		    result.append(",\n");
	    
			//weight
		    result.append("\"weight\": ");		    
		    result.append("\"");
		    result.append(eweight);
		    result.append("\"");
		    result.append(",\n");
	    
			//period
		    result.append("\"period\": ");		    
		    result.append("\"");
		    result.append(eperiod);
		    result.append("\"");
		    result.append(",\n");
	    
			//hobby
		    result.append("\"hobby\": ");		    
		    result.append("\"");
		    result.append(ehobby);
		    result.append("\"");
		    result.append(",\n");
		    
			//talent
		    result.append("\"talent\": ");		    
		    result.append("\"");
		    result.append(etalent);
		    result.append("\"");
		    result.append(",\n");
	    
		    //comment
		    result.append("\"comment\": ");		    
		    result.append("\"");
		    result.append(ecomment);
		    result.append("\"");
		    result.append(",\n");
		    		    
		    //idolnum
		    result.append("\"idolnum\": ");
		    result.append("\""); 
		    // The number is 1-based and quoted as a string, so table 0 yields "1" and the last
		    // table yields "101".
		    result.append(i + 1);
		    result.append("\"");
		    result.append("\n");
		    
		    result.append("}");
		      
		    // Commas go only between objects, so after the 101st object (i = 100) the closing
		    // bracket follows directly.
		    if (i != idolnum - 1) {
		    	result.append(",\n");
		    }
				
	    }	
	    
		result.append("]");
		
		return result;
	}
}
