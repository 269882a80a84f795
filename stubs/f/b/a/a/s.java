// Stand-in for the job queue library's tag constraint: ANY cancels a job that has any of the tags.
package f.b.a.a;

public enum s {
    ANY
}
