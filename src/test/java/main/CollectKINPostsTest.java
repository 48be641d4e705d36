/*
 * Runs CollectKINPosts against the local stub server, started once for all tests, and checks the
 * JSON it writes to namuwiki/data.json: all 101 profiles in order, a longer old file fully
 * replaced, and no file for a missing page.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import namuwiki.NamuWiki;

public class CollectKINPostsTest {

	private static final String STUB_PORT = "18101";
	private static final String STUB_URL = "http://localhost:" + STUB_PORT + "/";
	private static final String PAGE_URL = STUB_URL + "w/participants";
	private static final File DATA = new File("namuwiki/data.json");

	@BeforeClass
	public static void startStub() throws Exception {
		NamuWiki.main(new String[] { STUB_PORT });
	}

	@Test
	public void collectsAllParticipantsIntoNewDir() throws Exception {
		DATA.delete();
		// Deleting the now empty directory as well checks that CollectKINPosts creates it when
		// absent.
		DATA.getParentFile().delete();
		CollectKINPosts.main(new String[] { PAGE_URL });
		String json = Files.readString(DATA.toPath());
		// Splitting on the key gives one piece more than its occurrences, so 102 pieces mean 101
		// profiles.
		assertEquals(101, json.split("\"idolnum\"").length - 1);
		assertTrue(json.startsWith("[{\n\"catchphrase\": \"캐치프레이즈 1\""));
		assertTrue(json.endsWith("\"idolnum\": \"101\"\n}]"));
		assertTrue(json.contains("{\n\"catchphrase\": \"캐치프레이즈 57\",\n\"imgurl\": \"/img/57.jpg\",\n\"name\": \"이름 57\",\n"
				+ "\"nameurl\": \"/w/연습생57\",\n\"company\": \"소속사 57\",\n\"age\": \"나이 57\",\n\"height\": \"키 57\",\n"
				+ "\"weight\": \"몸무게 57\",\n\"period\": \"연습기간 57\",\n\"hobby\": \"취미 57\",\n\"talent\": \"특기 57\",\n"
				+ "\"comment\": \"코멘트 57\",\n\"idolnum\": \"57\"\n},\n{"));
	}

	@Test
	public void replacesExistingData() throws Exception {
		DATA.getParentFile().mkdirs();
		// The old content is far longer than the JSON, so any leftover tail would break the
		// endsWith check.
		Files.writeString(DATA.toPath(), "x".repeat(100000));
		CollectKINPosts.main(new String[] { PAGE_URL });
		String json = Files.readString(DATA.toPath());
		assertTrue(json.startsWith("[{") && json.endsWith("}]"));
	}

	@Test
	public void writesNothingWhenThePageIsMissing() throws Exception {
		DATA.delete();
		// /missing lies outside the stub's /w/ context, so the JDK server answers it with 404.
		CollectKINPosts.main(new String[] { STUB_URL + "missing" });
		assertFalse(DATA.exists());
	}
}
