/*
 * Holds the manifest of a NEM: its identity (name, provider and version, kept inside a NEMSpecID),
 * release details, and lists of possible hosts, manageable entities, inputs, outputs, actions and
 * configuration options. Each list stays null until the first add or set call creates it as a
 * LinkedList. The remove, count and lookup methods treat a null list as empty. Several lookups are
 * bound to HTTP GET resource paths and return the first entry whose name or descriptor matches. A
 * manifest is written to XML through XMLUtil by save and read back by fromURL or fromURI, and main
 * runs that round trip and checks it with equals.
 */
package umf.common.nem;

import gr.tns.XMLUtil;
import gr.tns.http.HTTPMethod;
import gr.tns.http.annotation.BindToResource;
import gr.tns.http.annotation.RestName;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import umf.common.action.ActSetConfigOption;
import umf.common.action.ControlFlexibility;
import umf.common.action.ControlStatus;
import umf.common.action.NEMActionSpecification;
import umf.common.info.InfoActivity;
import umf.common.info.InfoCfgSetting;
import umf.common.info.InfoKPI;
import umf.common.info.ManagementInfoSpecification;
import umf.common.model.LinkIDList;
import umf.common.model.ManagedEntitySpecification;
import umf.common.model.NEMSpecID;
import umf.common.model.OS;
import umf.common.option.IValueSet;
import umf.common.option.Range;
import umf.common.option.ValueSetByType;
import umf.common.option.policy.CapacityThresholdPolicy;
import umf.common.option.policy.LinkSetPolicy;
import umf.common.option.policy.MetricChangePermissionPolicy;
import umf.common.option.policy.SpecificNEMPolicySpec;
import umf.common.option.policy.TimeThresholdPolicy;

public class Manifest
{
	/**
	 * Only the constructor assigns this here, and the name, provider and version accessors all
	 * delegate to it, so it has to be non-null before any of them runs.
	 */
	protected NEMSpecID nemSpecID;
	protected Date releaseDate;
	protected String features;
	protected URL userGuideURL;
	/**
	 * This list and the others below start as null. The setters store the caller's list object
	 * itself, so a later add call appends to that same list.
	 */
	protected List<OS> possibleHosts;
	protected List<ManagedEntitySpecification> manageableEntities;
	protected boolean isAtomicNEM;
	protected boolean isAtomicLoop;
	protected List<ManagementInfoSpecification> acquiredInputs;
	protected List<ManagementInfoSpecification> externalInputs;
	protected List<ManagementInfoSpecification> availableOutputs;
	protected List<NEMActionSpecification> possibleActions;
	protected List<SpecificNEMPolicySpec> configurationOptions;
	
	public Manifest()
	{
		this.nemSpecID = new NEMSpecID();
	}
	
	public String getName()
	{
		return this.nemSpecID.getName();
	}
	
	public void setName(String name)
	{
		this.nemSpecID.setName(name);
	}
	
	public String getProvider()
	{
		return this.nemSpecID.getProvider();
	}
	
	public void setProvider(String provider)
	{
		this.nemSpecID.setProvider(provider);
	}
	
	public String getVersion()
	{
		return this.nemSpecID.getVersion();
	}
	
	public void setVersion(String version)
	{
		this.nemSpecID.setVersion(version);
	}
	
	public Date getReleaseDate()
	{
		return this.releaseDate;
	}
	
	public void setReleaseDate(Date releaseDate)
	{
		this.releaseDate = releaseDate;
	}
	
	public String getFeatures()
	{
		return this.features;
	}
	
	public void setFeatures(String features)
	{
		this.features = features;
	}
	
	public URL getUserGuideURL()
	{
		return this.userGuideURL;
	}
	
	public void setUserGuideURL(URL userGuideURL)
	{
		this.userGuideURL = userGuideURL;
	}
	
	public List<OS> getPossibleHosts()
	{
		return this.possibleHosts;
	}
	
	public void setPossibleHosts(List<OS> possibleHosts)
	{
		this.possibleHosts = possibleHosts;
	}
	
	/**
	 * Creates the list on first use. Duplicates are kept, because nothing checks for an existing
	 * equal entry.
	 */
	public void addPossibleHost(OS os)
	{
		if (this.possibleHosts == null)
			this.possibleHosts = new LinkedList<OS>();
		this.possibleHosts.add(os);
	}
	
	/**
	 * Returns false when the list was never created. Otherwise List.remove drops the first entry
	 * that is equal to the argument and reports whether one was found.
	 */
	public boolean removePossibleHost(OS os)
	{
		if (this.possibleHosts == null)
			return false;
		return this.possibleHosts.remove(os);
	}
	
	public int numPossibleHosts()
	{
		if (this.possibleHosts == null)
			return 0;
		return this.possibleHosts.size();
	}
	
	public List<ManagedEntitySpecification> getManageableEntities()
	{
		return this.manageableEntities;
	}
	
	public void setManageableEntities(List<ManagedEntitySpecification> manageableEquipments)
	{
		this.manageableEntities = manageableEquipments;
	}
	
	/**
	 * Wraps the bare entity ID in a ManagedEntitySpecification and passes it to the overload
	 * below.
	 */
	public void addManageableEntity(String entityID)
	{
		this.addManageableEntity(new ManagedEntitySpecification(entityID));
	}
	
	public void addManageableEntity(ManagedEntitySpecification manageableEquipment)
	{
		if (this.manageableEntities == null)
			this.manageableEntities = new LinkedList<ManagedEntitySpecification>();
		this.manageableEntities.add(manageableEquipment);
	}
	
	public boolean removeManageableEntity(ManagedEntitySpecification manageableEquipment)
	{
		if (this.manageableEntities == null)
			return false;
		return this.manageableEntities.remove(manageableEquipment);
	}
	
	public int numManageableEntities()
	{
		if (this.manageableEntities == null)
			return 0;
		return this.manageableEntities.size();
	}

	public boolean isAtomicNEM()
	{
		return isAtomicNEM;
	}

	public void setAtomicNEM(boolean isAtomicNEM)
	{
		this.isAtomicNEM = isAtomicNEM;
	}

	public boolean isAtomicLoop()
	{
		return isAtomicLoop;
	}

	public void setAtomicLoop(boolean isAtomicLoop)
	{
		this.isAtomicLoop = isAtomicLoop;
	}

	public List<ManagementInfoSpecification> getAcquiredInputs()
	{
		return acquiredInputs;
	}

	public void setAcquiredInputs(List<ManagementInfoSpecification> acquiredInputs)
	{
		this.acquiredInputs = acquiredInputs;
	}
	
	public void addAcquiredInput(ManagementInfoSpecification managementInfoSpecification)
	{
		if (this.acquiredInputs == null)
			this.acquiredInputs = new LinkedList<ManagementInfoSpecification>();
		this.acquiredInputs.add(managementInfoSpecification);
	}
	
	public boolean removeAcquiredInput(ManagementInfoSpecification managementInfoSpecification)
	{
		if (this.acquiredInputs == null)
			return false;
		return this.acquiredInputs.remove(managementInfoSpecification);
	}
	
	public int numAcquiredInputs()
	{
		if (this.acquiredInputs == null)
			return 0;
		return this.acquiredInputs.size();
	}
	
	/**
	 * Returns the first acquired input whose name equals the argument, or null when there is no
	 * match or the list is null or empty. Entries with a null name are skipped, and a null
	 * argument matches nothing because String.equals(null) is false.
	 */
	@BindToResource(path="acquiredinputs/(name)", methods = {HTTPMethod.GET})
	public ManagementInfoSpecification getAcquiredInputByName(@RestName("name") String name)
	{
		if (this.numAcquiredInputs() <= 0)
			return null;
		for (ManagementInfoSpecification mis : this.acquiredInputs)
			if (mis.getName() != null && mis.getName().equals(name))
				return mis;
		return null;
	}

	public List<ManagementInfoSpecification> getExternalInputs()
	{
		return externalInputs;
	}

	public void setExternalInputs(List<ManagementInfoSpecification> externalInputs)
	{
		this.externalInputs = externalInputs;
	}
	
	public void addExternalInput(ManagementInfoSpecification managementInfoSpecification)
	{
		if (this.externalInputs == null)
			this.externalInputs = new LinkedList<ManagementInfoSpecification>();
		this.externalInputs.add(managementInfoSpecification);
	}
	
	public boolean removeExternalInput(ManagementInfoSpecification managementInfoSpecification)
	{
		if (this.externalInputs == null)
			return false;
		return this.externalInputs.remove(managementInfoSpecification);
	}
	
	public int numExternalInputs()
	{
		if (this.externalInputs == null)
			return 0;
		return this.externalInputs.size();
	}
	
	/**
	 * Follows the same first-match-by-name rule as getAcquiredInputByName, applied to the external
	 * inputs.
	 */
	@BindToResource(path="externalinputs/(name)", methods = {HTTPMethod.GET})
	public ManagementInfoSpecification getExternalInputByName(@RestName("name") String name)
	{
		if (this.numExternalInputs() <= 0)
			return null;
		for (ManagementInfoSpecification mis : this.externalInputs)
			if (mis.getName() != null && mis.getName().equals(name))
				return mis;
		return null;
	}

	public List<ManagementInfoSpecification> getAvailableOutputs()
	{
		return availableOutputs;
	}

	public void setAvailableOutputs(List<ManagementInfoSpecification> availableOutputs)
	{
		this.availableOutputs = availableOutputs;
	}
	
	public void addAvailableOutput(ManagementInfoSpecification managementInfoSpecification)
	{
		if (this.availableOutputs == null)
			this.availableOutputs = new LinkedList<ManagementInfoSpecification>();
		this.availableOutputs.add(managementInfoSpecification);
	}
	
	public boolean removeAvailableOutput(ManagementInfoSpecification managementInfoSpecification)
	{
		if (this.availableOutputs == null)
			return false;
		return this.availableOutputs.remove(managementInfoSpecification);
	}
	
	public int numAvailableOutputs()
	{
		if (this.availableOutputs == null)
			return 0;
		return this.availableOutputs.size();
	}
	
	/**
	 * Follows the same first-match-by-name rule, applied to the available outputs.
	 */
	@BindToResource(path="availableoutputs/(name)", methods = {HTTPMethod.GET})
	public ManagementInfoSpecification getAvailableOutputByName(@RestName("name") String name)
	{
		if (this.numAvailableOutputs() <= 0)
			return null;
		for (ManagementInfoSpecification mis : this.availableOutputs)
			if (mis.getName() != null && mis.getName().equals(name))
				return mis;
		return null;
	}
	
	public List<NEMActionSpecification> getPossibleActions()
	{
		return possibleActions;
	}

	public void setPossibleActions(List<NEMActionSpecification> possibleActions)
	{
		this.possibleActions = possibleActions;
	}
	
	public void addPossibleAction(NEMActionSpecification actionSpec)
	{
		if (this.possibleActions == null)
			this.possibleActions = new LinkedList<NEMActionSpecification>();
		this.possibleActions.add(actionSpec);
	}
	
	public boolean removePossibleAction(NEMActionSpecification actionSpec)
	{
		if (this.possibleActions == null)
			return false;
		return this.possibleActions.remove(actionSpec);
	}
	
	/**
	 * Uses the entries' equals, not the descriptor, so it differs from getPossibleActionByDescr.
	 */
	public boolean containsPossibleAction(NEMActionSpecification actionSpec)
	{
		if (this.possibleActions == null)
			return false;
		return this.possibleActions.contains(actionSpec);
	}
	
	public int numPossibleActions()
	{
		if (this.possibleActions == null)
			return 0;
		return this.possibleActions.size();
	}
	
	/**
	 * Matches on the action's descriptor instead of a name, and returns the first hit or null.
	 */
	@BindToResource(path="actions/(descr)", methods = {HTTPMethod.GET})
	public NEMActionSpecification getPossibleActionByDescr(@RestName("descr") String descriptor)
	{
		if (this.numPossibleActions() <= 0)
			return null;
		for (NEMActionSpecification nas : this.possibleActions)
			if (nas.getDescriptor() != null && nas.getDescriptor().equals(descriptor))
				return nas;
		return null;
	}

	public List<SpecificNEMPolicySpec> getConfigurationOptions()
	{
		return configurationOptions;
	}

	public void setConfigurationOptions(List<SpecificNEMPolicySpec> configurationOptions)
	{
		this.configurationOptions = configurationOptions;
	}
	
	public void addConfigurationOption(SpecificNEMPolicySpec policySpec)
	{
		if (this.configurationOptions == null)
			this.configurationOptions = new LinkedList<SpecificNEMPolicySpec>();
		this.configurationOptions.add(policySpec);
	}
	
	public boolean removeConfigurationOption(SpecificNEMPolicySpec policySpec)
	{
		if (this.configurationOptions == null)
			return false;
		return this.configurationOptions.remove(policySpec);
	}
	
	/**
	 * True only when getConfigOptionByName finds an option with exactly this name.
	 */
	public boolean containsNEMPolicy(String name)
	{
		if (this.getConfigOptionByName(name) != null)
			return true;
		return false;
	}
	
	/**
	 * Counts all configuration options and returns 0 when the list was never created.
	 */
	public int numNEMPolicies()
	{
		if (this.configurationOptions == null)
			return 0;
		return this.configurationOptions.size();
	}
	
	/**
	 * Checks the list for null directly instead of using the count. An empty list falls through
	 * the loop and returns null.
	 */
	@BindToResource(path="options/(name)", methods = {HTTPMethod.GET})
	public SpecificNEMPolicySpec getConfigOptionByName(@RestName("name") String name)
	{
		if (this.configurationOptions == null)
			return null;
		for (SpecificNEMPolicySpec spSpec : this.configurationOptions)
			if (spSpec.getName() != null && spSpec.getName().equals(name))
				return spSpec;
		return null;
	}
	
	/**
	 * Each scalar field counts as equal when both values are the same reference, both are null, or
	 * equals holds. A list matches when it is the same reference, or when both lists are non-null,
	 * have equal size, and this one containsAll of the other, so order is ignored. A null list and
	 * an empty list do not match: if one manifest never had a host added and the other was given
	 * an empty list, the first list is null while the second is non-null, and the method returns
	 * false.
	 */
	@Override
	public boolean equals(Object obj)
	{
		// instanceof is false for null, so a null argument returns false before the cast.
		if (!(obj instanceof Manifest))
			return false;
		Manifest mf = (Manifest) obj;
		if ((this.getName() != mf.getName() && (this.getName() == null || !this.getName().equals(mf.getName())))
				|| (this.getProvider() != mf.getProvider() && (this.getProvider() == null || !this.getProvider().equals(mf.getProvider())))
				|| (this.getVersion() != mf.getVersion() && (this.getVersion() == null || !this.getVersion().equals(mf.getVersion())))
				|| (this.getReleaseDate() != mf.getReleaseDate() && (this.getReleaseDate() == null || !this.getReleaseDate().equals(mf.getReleaseDate())))
				|| (this.getFeatures() != mf.getFeatures() && (this.getFeatures() == null || !this.getFeatures().equals(mf.getFeatures())))
				|| (this.getUserGuideURL() != mf.getUserGuideURL() && (this.getUserGuideURL() == null || !this.getUserGuideURL().equals(mf.getUserGuideURL())))
				|| (this.getPossibleHosts() != mf.getPossibleHosts() && (this.getPossibleHosts() == null || mf.getPossibleHosts() == null || this.numPossibleHosts() != mf.numPossibleHosts() || !this.getPossibleHosts().containsAll(mf.getPossibleHosts())))
				|| (this.getManageableEntities() != mf.getManageableEntities() && (this.getManageableEntities() == null || mf.getManageableEntities() == null || this.numManageableEntities() != mf.numManageableEntities() || !this.getManageableEntities().containsAll(mf.getManageableEntities())))
				|| mf.isAtomicNEM() != this.isAtomicNEM()
				|| mf.isAtomicLoop() != this.isAtomicLoop()
				|| (this.getAcquiredInputs() != mf.getAcquiredInputs() && (this.getAcquiredInputs() == null || mf.getAcquiredInputs() == null || this.numAcquiredInputs() != mf.numAcquiredInputs() || !this.getAcquiredInputs().containsAll(mf.getAcquiredInputs())))
				|| (this.getExternalInputs() != mf.getExternalInputs() && (this.getExternalInputs() == null || mf.getExternalInputs() == null || this.numExternalInputs() != mf.numExternalInputs() || !this.getExternalInputs().containsAll(mf.getExternalInputs())))
				|| (this.getPossibleActions() != mf.getPossibleActions() && (this.getPossibleActions() == null || mf.getPossibleActions() == null || this.numPossibleActions() != mf.numPossibleActions() || !this.getPossibleActions().containsAll(mf.getPossibleActions())))
				|| (this.getAvailableOutputs() != mf.getAvailableOutputs() && (this.getAvailableOutputs() == null || mf.getAvailableOutputs() == null || this.numAvailableOutputs() != mf.numAvailableOutputs() || !this.getAvailableOutputs().containsAll(mf.getAvailableOutputs())))
				|| (this.getConfigurationOptions() != mf.getConfigurationOptions() && (this.getConfigurationOptions() == null || mf.getConfigurationOptions() == null || this.numNEMPolicies() != mf.numNEMPolicies() || !this.getConfigurationOptions().containsAll(mf.getConfigurationOptions())))
				)
		{
			return false;
		}
		return true;
	}
	
	@Override
	public int hashCode()
	{
		// From the name, provider and version alone, which equals compares too.
		return ((this.getName() == null ? 0 : this.getName().hashCode()) * 31 + (this.getProvider() == null ? 0 : this.getProvider().hashCode())) * 31
				+ (this.getVersion() == null ? 0 : this.getVersion().hashCode());
	}
	
	/**
	 * Builds the file name from the manifest name, relative to the working directory, and returns
	 * it so callers can reopen the file. A null name gives "null.xml" by string concatenation.
	 */
	public String save() throws IOException
	{
		String fname = this.getName() + ".xml";
		this.save(fname);
		return fname;
	}
	
	/**
	 * Any existing file is deleted and recreated before writing. The PrintStream then writes
	 * XMLUtil's XML text followed by a line separator.
	 */
	public void save(String fname) throws IOException
	{
		File file = new File(fname);
		if (file.exists())
			file.delete();
		file.createNewFile();
		PrintStream ps = new PrintStream(file);
		ps.println(XMLUtil.toXML(this));
		ps.close();
	}
	
	/**
	 * Only converts the URI with URI.toURL and defers to fromURL, so a URI with no URL form fails
	 * before any reading.
	 */
	public static Manifest fromURI(URI uri) throws ClassCastException, FileNotFoundException, MalformedURLException
	{
		return Manifest.fromURL(uri.toURL());
	}
	
	/**
	 * Class.cast throws ClassCastException when the XML decodes to some other type. A null result
	 * passes through as null.
	 */
	public static Manifest fromURL(URL url) throws ClassCastException, FileNotFoundException
	{
		Object o = XMLUtil.toObject(url);
		return Manifest.class.cast(o);
	}
	
	/**
	 * Builds a sample manifest, saves it, reloads it from the saved file's URL, and prints to
	 * standard output if the reloaded copy is equal, or to standard error if not. The outcome
	 * therefore depends on the XML round trip keeping every field that equals compares.
	 */
	public static void main(String[] args) throws IOException, FileNotFoundException
	{
		Manifest mf = new Manifest();
		// The manifest name is a class name, which NEMHost.load later passes to loadClass.
		mf.setName(DemoNEM.class.getCanonicalName());
		mf.setProvider("AcmeNetworks");
		mf.setVersion("1.0");
		// The Calendar starts at the current instant, and only the date fields are overwritten, so
		// the time of day changes from run to run. That does not affect the comparison, because
		// the comparison is against this same instance reloaded.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DATE, 15);
		cal.set(Calendar.MONTH, Calendar.MARCH);
		cal.set(Calendar.YEAR, 2013);
		mf.setReleaseDate(cal.getTime());
		mf.setFeatures("Selects links and ports to be put into sleep based on traffic demand and link utilization/connectivity constraints");
		mf.setUserGuideURL(new URL("http://www.acmenetworks.example/support/GreenTE"));
		mf.addPossibleHost(new OS("UnixOS", "*", "*"));
		mf.addManageableEntity("ALU SAR7705");
		mf.addManageableEntity("ALU 7710");
		mf.addManageableEntity("ALU SR7750");
		mf.addManageableEntity("Cisco CRS-1");
		mf.addManageableEntity("Cisco CRS-2");
		mf.addManageableEntity("Cisco CRS-3");
		mf.setAtomicNEM(true);
		mf.setAtomicLoop(true);
		mf.addAcquiredInput(new ManagementInfoSpecification(InfoCfgSetting.class, "LinkStateDataBase", true));
		mf.addAcquiredInput(new ManagementInfoSpecification(InfoCfgSetting.class, "RouterPortDescription", true));
		mf.addAcquiredInput(new ManagementInfoSpecification(InfoCfgSetting.class, "RouterInterfaceDescription", true));
		mf.addExternalInput(new ManagementInfoSpecification(InfoKPI.class, "TrafficEstimationOfInterface", false));
		mf.addPossibleAction(new NEMActionSpecification(ActSetConfigOption.class, ControlFlexibility.NONE, "PortEnabled", ControlStatus.NONE, null));
		mf.addPossibleAction(new NEMActionSpecification(ActSetConfigOption.class, ControlFlexibility.NONE, "InterfaceEnabled", ControlStatus.NONE, null));
		mf.addPossibleAction(new NEMActionSpecification(ActSetConfigOption.class, ControlFlexibility.NONE, "LinkMetric", ControlStatus.NONE, null));
		mf.addAvailableOutput(new ManagementInfoSpecification(InfoCfgSetting.class, "LinkStateDataBase", false));
		mf.addAvailableOutput(new ManagementInfoSpecification(InfoCfgSetting.class, "RouterPortDescription", false));
		mf.addAvailableOutput(new ManagementInfoSpecification(InfoCfgSetting.class, "RouterInterfaceDescription", false));
		mf.addAvailableOutput(new ManagementInfoSpecification(InfoActivity.class, "ActionTaken", false));
		// The numbers given to the two threshold policies here are 1000 and 85. They lie inside
		// the Range bounds listed beside them, 5 to 3600 and 1 to 100.
		mf.addConfigurationOption(new SpecificNEMPolicySpec("Minimal time under which no-switchoff will occur", new IValueSet[]{new Range(5, 3600, false)}, new TimeThresholdPolicy("GreenTimelyThreshold", 1000), false, false));
		mf.addConfigurationOption(new SpecificNEMPolicySpec("Threshold of link capacity to trigger augmenting/diminishing capacity", new IValueSet[]{new Range(1, 100, false)}, new CapacityThresholdPolicy("GreenQuantityThreshold", 85), false, false));
		// Two value sets are listed so that both the boxed and the primitive boolean type are
		// accepted.
		mf.addConfigurationOption(new SpecificNEMPolicySpec("Right to change link metrics", new IValueSet[]{new ValueSetByType(Boolean.class), new ValueSetByType(boolean.class)}, new MetricChangePermissionPolicy("MetricChangeLicense", false), true, false));
		mf.addConfigurationOption(new SpecificNEMPolicySpec("List of links that cannot be switched-off", new IValueSet[]{new ValueSetByType(LinkIDList.class)}, new LinkSetPolicy("MinimalLinks", new LinkIDList()), true, false));
		String fname = mf.save();
		Manifest mfFromXML = Manifest.fromURL(new File(fname).toURI().toURL());
		if (mf.equals(mfFromXML))
			System.out.println("kwel!");
		else
			System.err.println("not equal");
	}
}
