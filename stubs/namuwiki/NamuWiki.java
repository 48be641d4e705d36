// Stand-in for namu.wiki, which these machines cannot reach: serves on localhost, under /w/,
// a participants page with 101 profile tables laid out as CollectKINPosts reads them.
// Start: java stubs/namuwiki/NamuWiki.java 8101
package namuwiki;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

public class NamuWiki {

	private static final String[] LABELS = { "이름", "소속사", "나이", "키", "몸무게", "연습기간", "취미", "특기", "코멘트" };

	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		// Every path under /w/ gets this same participants page and status 200, unlike namu.wiki,
		// which serves a different article per path.
		server.createContext("/w/", exchange -> {
			byte[] page = participantsPage().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
			exchange.sendResponseHeaders(200, page.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(page);
			}
		});
		server.start();
	}

	private static String participantsPage() {
		StringBuilder page = new StringBuilder("<html><body>");
		for (int n = 1; n <= 101; n++) {
			page.append("<table><tr><td><strong><span>캐치프레이즈 " + n + "</span></strong></td></tr>");
			page.append("<tr><td><img src=\"/img/" + n + ".jpg\"><a href=\"/w/연습생" + n + "\">연습생 " + n + "</a></td></tr>");
			for (String label : LABELS) {
				page.append("<tr><td>" + label + "</td><td>" + label + " " + n + "</td></tr>");
			}
			page.append("</table>");
		}
		return page.append("</body></html>").toString();
	}
}
