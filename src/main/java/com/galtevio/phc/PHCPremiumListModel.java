/*
 * Holds the data for one premium row: an id, a building name, and four status values stored as
 * doubles. PHCPremiumListAdapter truncates each status to an int and recognises only 1 to 4.
 */
package com.galtevio.phc;

public class PHCPremiumListModel {



    int id;
    String BuildingName;
    /**
     * Stored as doubles but read through an int cast, so 3.7 is shown as status 3 and 0.9 matches
     * no status.
     */
    double ownershipStatus;
    double constructionStatus;
    double repositoryStatus;
    double overallStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBuildingName() {
        return BuildingName;
    }

    public void setBuildingName(String buildingName) {
        // Writes the capitalised field BuildingName, which is the one getBuildingName reads.
        BuildingName = buildingName;
    }

    public double getOwnershipStatus() {
        return ownershipStatus;
    }

    public void setOwnershipStatus(double ownershipStatus) {
        this.ownershipStatus = ownershipStatus;
    }

    public double getConstructionStatus() {
        return constructionStatus;
    }

    public void setConstructionStatus(double constructionStatus) {
        this.constructionStatus = constructionStatus;
    }

    public double getRepositoryStatus() {
        return repositoryStatus;
    }

    public void setRepositoryStatus(double repositoryStatus) {
        this.repositoryStatus = repositoryStatus;
    }

    public double getOverallStatus() {
        return overallStatus;
    }

    public void setOverallStatus(double overallStatus) {
        this.overallStatus = overallStatus;
    }
}
