/*
 * Checks how NEMSkin.createBind and BasicNEM find a manifest and serve a NEM. Each test first
 * writes the DemoNEM manifest through XMLRoundTripTest.demoManifest. It then reads NEMs back over
 * HTTP or builds them from files in the working folder.
 */
package umf.common.nem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import gr.tns.XMLUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.junit.jupiter.api.Test;

class NEMMainsTest {

	@Test
	void nemMadeFromItsManifestServesItselfAtItsUri() throws Exception {
		Manifest mf = XMLRoundTripTest.demoManifest();
		// A TestNEM bound from the DemoNEM manifest serves itself. Fetching its URI yields an
		// equal manifest and the same URI.
		TestNEM nem = NEMSkin.createBind(TestNEM.class, new File("umf.common.nem.DemoNEM.xml").toURI().toString());
		URI uri = nem.getBaseURI();
		assertEquals("localhost", uri.getHost());
		TestNEM served = (TestNEM) XMLUtil.toObject(uri.toURL());
		assertEquals(mf, served.getManifest());
		assertEquals(uri, served.getBaseURI());
		// with no manifest named, the NEM's own in the working folder
		DemoNEM own = NEMSkin.createBind(DemoNEM.class);
		assertEquals(mf, ((DemoNEM) XMLUtil.toObject(own.getBaseURI().toURL())).getManifest());
	}

	@Test
	void basicNEMLoadsItsManifestFromTheWorkingFolderOrFails() throws Exception {
		Path own = Path.of("umf.common.nem.BasicNEM.xml");
		// Deleting first makes the missing-file case hold even if an earlier run left the copy
		// behind.
		Files.deleteIfExists(own);
		// The no-argument BasicNEM constructor fails when its manifest file is absent.
		assertThrows(FileNotFoundException.class, BasicNEM::new);
		Manifest mf = XMLRoundTripTest.demoManifest();
		// With the demo manifest copied under BasicNEM's name, the constructor reads it and gets
		// an equal manifest.
		Files.copy(Path.of("umf.common.nem.DemoNEM.xml"), own, StandardCopyOption.REPLACE_EXISTING);
		assertEquals(mf, new BasicNEM().getManifest());
	}
}
